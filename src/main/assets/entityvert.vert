// EntityTexturedProgram: the pan picks the sprite sheet frame.
attribute vec4 a_Pos;
attribute vec2 a_TexCoord;
uniform mat4 u_MVPMatrix;
uniform float u_TexturePanX;
uniform float u_TexturePanY;
varying vec2 v_TexCoord;

void main() {
    v_TexCoord = a_TexCoord + vec2(u_TexturePanX, u_TexturePanY);
    gl_Position = u_MVPMatrix * a_Pos;
}
