package com.PriteRen.SmartOR.Designer.Abstract;

import com.PriteRen.SmartOR.Pojo.System.RAM;

import javax.swing.JLabel;

public abstract class LabelElement extends JLabel {
    //获取当前RAM的语言翻译

    protected RAM getRam() {
        return RAM.getInstance();
    }

    /**
     * Looks up the translation for name in the current RAM language map.
     */
    protected String getTrueName(String name) {
        return getRam().getLanguage().getItemMap().get(name);
    }
}
