/*
 * Names the actions a control or label button performs when touched.
 */
package com.calteria.pixelforce.ui;

public enum ButtonAction {
    LEFT, RIGHT, JUMP, SHOOT, GRENADE, CONTINUE, END
}
