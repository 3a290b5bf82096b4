/*
 * Content page panel that loads each direct child implementing MyComponent on the shared thread
 * pool when the page starts. A loaded component that reports isRelation is filed in relationMap
 * under its relation name, which getRelationMap exposes. The map is built lazily and guarded by
 * syncLock because several pool tasks can add to it at the same time.
 */
package com.PriteRen.SmartOR.Designer.Component;

import com.PriteRen.SmartOR.Designer.Abstract.AbsMyPanel;
import com.PriteRen.SmartOR.Designer.Interface.MyComponent;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyContentPnl extends AbsMyPanel {

    /**
     * 记录关联组件
     */
    private Map<String, List<MyComponent>> relationMap;

    /**
     * 关联组建的建立需要上锁
     */
    private final Object syncLock = new Object();

    public MyContentPnl() {
        setBackground(new Color(250, 250, 252));
    }

    public void reloadData() {
        // Only direct children are visited; each load runs as its own pool task, so loads may
        // finish in any order and reloadData returns before any of them completes.
        for (Component component : getComponents()) {
            if (component instanceof MyComponent) {
                //关联执行结构
                final MyComponent componentFinal = (MyComponent) component;
                //在线程池中载入各个组件
                getRam().getThreadPool().submit(() -> {
                    // The parent is set before load, so the component already refers to this panel
                    // while loading.
                    componentFinal.setParentComponent(this);
                    componentFinal.load();
                    if (componentFinal.isRelation()) {
                        //放入关联列表当中
                        addRelation(componentFinal);
                    }
                });
            }
        }
    }

    public void exitPage() {

    }

    public void startPage() {
        reloadData();
    }

    /**
     * Returns null until the first related component is recorded, and returns the live map itself,
     * which pool tasks may still be filling.
     */
    public Map<String, List<MyComponent>> getRelationMap() {
        return relationMap;
    }

    /**
     * 添加关联放入关联列表当中
     */
    private void addRelation(MyComponent myComponent) {
        // Lazy creation with a double check so concurrent tasks end up sharing one map.
        if (relationMap == null) {
            synchronized (syncLock){
                if (relationMap == null) {
                    relationMap = new HashMap<>();
                }
            }
        }
        String singleName = myComponent.getRelationName();
        if (singleName != null) {
            // HashMap is not thread-safe, so list creation and the add happen under the same lock.
            // A null relation name is not recorded, and a reload does not record a component twice.
            synchronized (syncLock) {
                // Components sharing a name share a list: two components named "patient" and one
                // named "bed" give {patient=[a, b], bed=[c]}.
                relationMap.computeIfAbsent(singleName, k -> new ArrayList<>());
                if (!relationMap.get(myComponent.getRelationName()).contains(myComponent))
                    relationMap.get(myComponent.getRelationName()).add(myComponent);
            }
        }
    }
}
