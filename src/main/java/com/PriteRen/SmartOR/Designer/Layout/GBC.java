/*
 * Extends GridBagConstraints with setters that return this, so constraints can be built in one
 * expression, such as new GBC(0, 1).setFill(GridBagConstraints.BOTH).setWeight(1, 1). The
 * constructor sets only the grid cell. Every other field keeps its GridBagConstraints default
 * until a setter changes it.
 */
package com.PriteRen.SmartOR.Designer.Layout;

import java.awt.GridBagConstraints;

/**
 * GridBagConstraints 的链式写法
 */
public class GBC extends GridBagConstraints {

    public GBC(int gridx, int gridy) {
        this.gridx = gridx;
        this.gridy = gridy;
    }

    public GBC setFill(int fill) {
        this.fill = fill;
        return this;
    }

    public GBC setWeight(double weightx, double weighty) {
        this.weightx = weightx;
        this.weighty = weighty;
        return this;
    }

    public GBC setAnchor(int anchor) {
        this.anchor = anchor;
        return this;
    }

    public GBC setIpad(int ipadx, int ipady) {
        this.ipadx = ipadx;
        this.ipady = ipady;
        return this;
    }
}
