// SimpleTexturedProgram: obstacles, skybox, screen quads.
attribute vec4 a_Pos;
attribute vec2 a_TexCoord;
uniform mat4 u_MVPMatrix;
varying vec2 v_TexCoord;

void main() {
    v_TexCoord = a_TexCoord;
    gl_Position = u_MVPMatrix * a_Pos;
}
