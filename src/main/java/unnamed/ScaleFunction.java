/*
 * Adapts the static ScaleMapper.scale call to the Function interface, with mapper, scale and clamp
 * flag fixed at construction.
 */
package unnamed;

public final class ScaleFunction implements Function {
    public final ScaleMapper mapper;
    public final double scale;
    public final boolean clamp;

    public ScaleFunction(ScaleMapper mapper, double scale, boolean clamp) {
        this.mapper = mapper;
        this.scale = scale;
        this.clamp = clamp;
    }

    @Override
    public final Object apply(Object obj) {
        // Any argument that is not a ResultItem throws ClassCastException.
        ResultItem resultItem = (ResultItem)obj;
        return ScaleMapper.scale(mapper, resultItem.value, scale, clamp);
    }
}
