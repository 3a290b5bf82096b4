/*
 * Concrete text area that uses all of AbsArea's default behaviour.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent;

public class MyArea extends AbsArea {

    public MyArea() {
        super();
    }
}
