package com.galrenex.business.scene.bean;

/**
 * One tab of the intelligence page (scenes, automations, groups): its title.
 */
public class IntelligenceModel {
    private final String name;

    public IntelligenceModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
