package blur;

/**
 * Size of the blurred image and the blur radius in its pixels.
 */
public final class BlurOptions {
    public int width;
    public int height;
    /**
     * Counted in pixels of the scaled image, not of the source.
     */
    public int radius = 8;
}
