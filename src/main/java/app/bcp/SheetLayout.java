package app.bcp;

/**
 * Button layout of a bcp sheet that shows no buttons: the layout a LanvivikBcpSemiContent starts
 * with before the session status picks one of the button states.
 */
public final class SheetLayout extends com.bumptech.glide.b_2 {
    public static final SheetLayout DEFAULT = new SheetLayout();

    private SheetLayout() {
        super();
    }

    @Override
    public String toString() {
        return "SheetLayout.DEFAULT";
    }
}
