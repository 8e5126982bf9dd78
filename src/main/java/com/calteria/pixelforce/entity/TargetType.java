/*
 * Four target categories: PLAYER, BULLET, ENTITYLIVING and ALL.
 */
package com.calteria.pixelforce.entity;

public enum TargetType {
	PLAYER,
	BULLET,
	ENTITYLIVING,
	ALL
}
