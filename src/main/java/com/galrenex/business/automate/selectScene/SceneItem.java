/*
 * One scene in the scene picker: fixed icon, name and id, plus a mutable picked flag that
 * SceneSelectAdapter reads when drawing the row.
 */
package com.galrenex.business.automate.selectScene;

/**
 * A scene of the scene picker: icon, name, id and whether it is picked.
 */
public class SceneItem {
    private final String icon;
    private final String name;
    private final String sceneId;
    /**
     * Starts false through Java's field default and changes only through setSelected.
     */
    private boolean selected;

    public SceneItem(String icon, String name, String sceneId) {
        this.icon = icon;
        this.name = name;
        this.sceneId = sceneId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getSceneId() {
        return sceneId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
