package unnamed;

/**
 * One text shadow choice of the shadow slider: blur radius and offset.
 */
public class ShadowPreset {

    public final int radius;
    public final int dx;
    public final int dy;

    public ShadowPreset(int radius, int dx, int dy) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
    }

    public int radius() {
        return radius;
    }

    public int dx() {
        return dx;
    }

    public int dy() {
        return dy;
    }
}
