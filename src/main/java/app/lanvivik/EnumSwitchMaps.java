package app.lanvivik;

/**
 * Each field holds an enum ordinal → switch case label table. An ordinal that is not assigned
 * reads 0, which matches no case label. The enums the tables were made for (PageState, LoadPhase,
 * ToggleState, PanelState) are not in the source, so each table is sized by the ordinals it sets.
 */
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$lanvivik$PageState;
    public static final int[] $SwitchMap$app$lanvivik$ToggleState;

    static {
        int[] pageStates = new int[5];
        try {
            pageStates[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            pageStates[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            pageStates[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            pageStates[4] = 4;
        } catch (NoSuchFieldError e) {}
        // This table is sized by LoadPhase and is what ends up in the PageState field. For
        // example, LoadPhase ordinal 0 maps to case 5 and ordinal 2 to case 1.
        int[] loadPhases = new int[5];
        try {
            loadPhases[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            loadPhases[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            loadPhases[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            loadPhases[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            loadPhases[0] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$lanvivik$PageState = loadPhases;
        int[] toggleStates = new int[2];
        try {
            toggleStates[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            toggleStates[1] = 2;
        } catch (NoSuchFieldError e) {}
        // This table is sized by PanelState and becomes the ToggleState field. The pageStates and
        // toggleStates arrays built above are not stored anywhere.
        int[] panelStates = new int[5];
        try {
            panelStates[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            panelStates[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            panelStates[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            panelStates[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            panelStates[0] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$lanvivik$ToggleState = panelStates;
    }
}
