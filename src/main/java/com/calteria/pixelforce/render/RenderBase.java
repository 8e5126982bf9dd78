/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.calteria.pixelforce.render;

public abstract class RenderBase
  {
  }
