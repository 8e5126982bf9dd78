package com.calteria.pixelforce.render;

/**
 * The texture class for sprites with multiple frames, i.e. texture atlases.
 */
public class SpriteSheet extends RenderBase {
    /** The name of the image file to use. */
    public String name;
    /** Determines whether this texture should be mip-mapped, if created from this sheet. */
    protected boolean mipmapped;
    /** Whether mipmaps really should be generated if mipmapped = true. */
    protected boolean generateMipmaps;
    /** Whether the texture is linear (true) or nearest neighbor (false) interpolated. */
    protected boolean linear;
    /** The scale factors of the UVs. Computed from columns and rows when normalized. */
    protected float scaleX, scaleY;
    /** The offsets of the UVs. */
    protected float offsetX, offsetY;
    /** Depth of the texture. */
    protected float depth;
    /** Whether S coordinates should be repeated or clamped. */
    protected boolean repeatS;
    /** Whether T coordinates should be repeated or clamped. */
    protected boolean repeatT;
    /** If true, the UVs of this texture will be flipped. */
    protected boolean flipped;
    /** If true, then columns and rows are used to compute scaleX and scaleY automatically. */
    protected boolean normalized;
    /** The number of columns in this atlas. */
    protected int columns;
    /** The number of rows in this atlas. */
    protected int rows;
    /** The color tint of this sprite sheet. Value range 0 .. 1. */
    protected float tintR, tintG, tintB, tintA;

    /**
     * Creates a new SpriteSheet object with the specified size.
     * @param name The name of the image file to use.
     * @param mipmapped Determines whether this texture should be mip-mapped, if created from this sheet.
     * @param generateMipmaps Whether mipmaps really should be generated if mipmapped = true.
     * @param scaleX The relative width of a single frame of this atlas or automatically set to 1/columns.
     * @param scaleY The relative height of a single frame or automatically set to 1/rows.
     * @param offsetX The x offset of a single frame. Used for initialising the UVs.
     * @param offsetY The y offset of a single frame. Used for initialising the UVs.
     * @param depth The z position of a single frame in 3D space.
     * @param normalized If true, then columns and rows are used to compute scaleX and scaleY automatically.
     * @param columns The number of columns in this atlas.
     * @param rows The number of rows in this atlas.
     * @param linear Whether the texture is linear (true) or nearest neighbor (false) interpolated.
     * @param repeatS Whether S coordinates should be repeated or clamped.
     * @param repeatT Whether T coordinates should be repeated or clamped.
     * @param flipped If true, the UVs of this texture will be flipped.
     */
    public SpriteSheet(String name, boolean mipmapped, boolean generateMipmaps, float scaleX, float scaleY, float offsetX,
            float offsetY, float depth, boolean normalized, int columns, int rows,
            boolean repeatS, boolean repeatT, boolean linear, boolean flipped) {
        // The constructor both stores every setting and starts loading the texture, so all fields
        // must be assigned before the call to TextureCache at the end, because the loader receives
        // this object.
        this.name = name;
        this.mipmapped = mipmapped;
        this.generateMipmaps = generateMipmaps;
        this.linear = linear;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.depth = depth;
        this.repeatS = repeatS;
        this.repeatT = repeatT;
        this.flipped = flipped;
        this.normalized = normalized;
        this.columns = columns;
        this.rows = rows;
        // The tint starts as opaque white, which leaves the sampled colors unchanged until a
        // caller sets another tint.
        tintR = 1;
        tintG = 1;
        tintB = 1;
        tintA = 1;
        // This call can block until the game view is initialised, and it returns 0 while the image
        // is still loading, so the handle is not kept here.
        TextureCache.loadTexture(this.name, this);
    }

    /** Tries to load this texture. If it is already loaded and cached, that one is returned. */
    public int getTexture() {
        // Each call returns the cached handle, or 0 while the texture is still loading, so callers
        // must check for 0 every frame rather than caching the result.
        return TextureCache.loadTexture(name, this);
    }

    /**
     * Sets the offsets of this SpriteSheet to the given frame.
     * @param frame The frame of this SpriteSheet that should be set.
     */
    public void setFrame(int frame) {
        // Frames are numbered row by row from the top left. With 16 columns and scale 1/16 by 1/4,
        // frame 18 gives column 2 and row 1, so the offsets are 0.125 and 0.25. The value of
        // columns must not be zero.
        offsetX = (frame % columns) * scaleX;
        // Integer division gives the row. A frame beyond columns times rows gives an offset of 1
        // or more, which is outside the sheet.
        offsetY = (frame / columns) * scaleY;
    }

    /**
     * Transforms the given UV coordinates into UV coordinates of this sprite sheet.
     * This method is used to create the correct UV coordinates if given in range [0..1].
     * Otherwise the UVs would extend the bounds of this frame of the sheet.
     * @param uvs The original UV coordinates.
     * @return The transformed UV coordinates.
     */
    public float[] transformUvs(float[] uvs) {
        // The input array is copied so a shared array, such as the default UVs, is never scaled in
        // place.
        float[] newUvs = new float[uvs.length];
        System.arraycopy(uvs, 0, newUvs, 0, uvs.length);
        // For a normalized sheet this call overwrites scaleX and scaleY, so setFrame gives correct
        // offsets only after transformUvs has run at least once.
        if (normalized) {
            // calculate the scale factors
            scaleX = 1f / columns;
            scaleY = 1f / rows;
        }
        // The UVs are read as (u, v) pairs. A trailing odd value is left unchanged, and an empty
        // array returns an empty copy.
        for (int i = 0; i * 2 + 1 < newUvs.length; i++) {
            newUvs[i * 2] *= scaleX;
            newUvs[i * 2 + 1] *= scaleY;
            newUvs[i * 2] += offsetX;
            newUvs[i * 2 + 1] += offsetY;
        }
        return newUvs;
    }

    /** @return The name of this spite sheet. */
    public String getName() {
        return name;
    }

    /** @return The x offset of this SpriteSheet. */
    public float getOffsetX() {
        return offsetX;
    }

    /** @return The y offset of this SpriteSheet. */
    public float getOffsetY() {
        return offsetY;
    }

    /** Reload (but not re-upload) the texture.
     * The new texture will be lazily initialised then.
     */
    public void reload() {
        // The returned handle is ignored. If the name is already cached, nothing is loaded again.
        TextureCache.loadTexture(name, this);
    }

    /** @return Determines whether this texture should be mip-mapped, if created from this sheet. */
    public boolean isMipmapped() {
        return mipmapped;
    }

    /** @return Whether mipmaps really should be generated if mipmapped = true. */
    public boolean isGenerateMipmaps() {
        return generateMipmaps;
    }

    /** @return Whether S coordinates should be repeated or clamped. */
    public boolean isRepeatS() {
        return repeatS;
    }

    /** @return Whether T coordinates should be repeated or clamped. */
    public boolean isRepeatT() {
        return repeatT;
    }

    /** @return Whether the texture is linear (true) or nearest neighbor (false) interpolated. */
    public boolean isLinear() {
        return linear;
    }

    /** @return Whether this sheet is flipped. */
    public boolean isFlipped() {
        return flipped;
    }
}
