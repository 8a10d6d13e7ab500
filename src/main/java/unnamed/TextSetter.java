/*
 * An action that, applied to a target, sets that target's text to one fixed string.
 */
package unnamed;

public final class TextSetter implements TextAction {

    public final String text;

    public TextSetter(String text) {
        this.text = text;
    }

    @Override
    public final void apply(TextTarget target) {
        target.setText(text);
    }
}
