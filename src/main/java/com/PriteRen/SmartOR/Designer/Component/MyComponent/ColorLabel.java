/*
 * Opaque label whose background follows the ram's theme colour. The colour is applied on first
 * load and again on each theme change after the label registers as a theme observer.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent;

import com.PriteRen.SmartOR.Designer.Interface.Observer.Theme.ThemeObserver;
import com.PriteRen.SmartOR.Statis.MyStatics;

public class ColorLabel extends MyLabel implements ThemeObserver {
    public ColorLabel() {
        super();
        setOpaque(true);
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        updateTheme();
        MyStatics.getRam().addThemeObserver(this);
    }

    @Override
    public void updateTheme() {
        // A null theme colour leaves the current background unchanged.
        if (MyStatics.getRam().getThemeColor() != null) {
            setBackground(MyStatics.getRam().getThemeColor());
        }
    }
}
