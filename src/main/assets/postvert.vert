// PostprocessProgram: full-screen quad (corners +-0.5), texture coordinates from the position.
attribute vec4 a_Pos;
uniform mat4 u_MVPMatrix;
varying vec2 v_TexCoord;

void main() {
    v_TexCoord = a_Pos.xy + 0.5;
    gl_Position = u_MVPMatrix * a_Pos;
}
