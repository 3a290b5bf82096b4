/*
 * Switches the main view's tabs and content panels. setTab first moves the highlight in the shared
 * TabPnl through changeTab, then may undo it. Tabs that need an operation are refused while Ram
 * has none. The emergency tab runs an action instead of opening a view: it creates an operation
 * and lands on the patient tab. changeContentPnl replaces the panel in the view's scroll pane, and
 * selectAndSwitch picks an operation from history before switching tab.
 */
package com.PriteRen.SmartOR.Designer.Factory;

import com.PriteRen.SmartOR.DataBase.Services.DBService;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.DatePick.DatePicker;
import com.PriteRen.SmartOR.Designer.Component.MyContentPnl;
import com.PriteRen.SmartOR.Designer.PublicPnl.TabPnl;
import com.PriteRen.SmartOR.Designer.PublicPnl.ViewPnl;
import com.PriteRen.SmartOR.Pojo.Assist.HistoryPackage;
import com.PriteRen.SmartOR.Pojo.Operation;
import com.PriteRen.SmartOR.Pojo.System.TabObject;
import com.PriteRen.SmartOR.Spring.SpringCache;
import com.PriteRen.SmartOR.Statis.MyStatics;
import com.PriteRen.SmartOR.UI.Empty.Empty;

import java.awt.Dimension;
import java.util.Date;

import javax.swing.JOptionPane;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class PnlFactory {
    /**
     * Tab.Empty stands for having no current tab, which changeTab treats as nothing to deselect.
     * The highlight moves before the checks below, so each rejection calls changeTab in reverse.
     */
    public void setTab(ViewPnl parent, TabObject currentTab) {
        //===============Turn off old tab=================
        String oldTabName = parent.getCurrentTab() == null ? "Tab.Empty" : parent.getCurrentTab().getName();
        String currentTabName = currentTab.getName();
        this.changeTab(oldTabName, currentTabName);
        //===============System action=================
        if (MyStatics.getRam().getOperation() == null && this.checkOperationNeed(currentTab.getName())) {
            // Patient and intra-op tabs need a current operation. Without one, the highlight
            // returns to the old tab and the view keeps its current tab.
            JOptionPane.showMessageDialog(null,
                    MyStatics.getLanguageString("Tab.System.NoOperationWarning"),
                    MyStatics.getLanguageString("System.JOptionPane.Error"),
                    JOptionPane.ERROR_MESSAGE);
            this.changeTab(currentTabName, oldTabName);
            return;
        }
        // On success, the highlight and the view both move to the patient tab; on cancel, only the
        // highlight goes back. Observers are notified either way.
        if (currentTab.getName().equals("Tab.Emergency")) {
            if (this.doEmergency()) {
                this.changeTab(currentTabName, "Tab.Patient");
                parent.setCurrentTab(SpringCache.getInstance().getBean(TabPnl.class).
                        getTabMap().get("Tab.Patient").getMyTabObject());
            } else {
                this.changeTab(currentTabName, oldTabName);
            }
            parent.notifyAllObservers();
        }
        //====================System action over=======================
        else if (parent.getCurrentTab() == null || parent.getCurrentTab() != currentTab) {
            //====================Check Sub Panel===========================
            if (parent.getCurrentSub() != null) {
                // Reached only when the chosen tab object is not the current one by identity, so
                // clicking the active tab changes nothing. Any selected sub panel is released
                // first.
                parent.getCurrentSub().notSelectAnyMore();
            }
            //====================Change Tab===========================
            parent.setCurrentTab(currentTab);
            //====================Change content panels===========================
            parent.notifyAllObservers();
        }
    }

    /**
     * Reads the picker's result right after showPicker returns. A confirmed, non-null time becomes
     * the start of a new in-room operation, which is inserted and made Ram's current operation.
     */
    private boolean doEmergency() {
        DatePicker.getInstance().setTitle("Emergency.DatePickerTitle");
        DatePicker.getInstance().showPicker(new Date());
        if (!DatePicker.getInstance().isDoCancel() && DatePicker.getInstance().getRetDate() != null) {
            Operation operation = new Operation();
            operation.setStartTime(DatePicker.getInstance().getRetDate());
            operation.setStatus("Operation.InRoom");
            SpringCache.getInstance().getBean(DBService.class).insert(operation);
            MyStatics.getRam().setOperation(operation);
            return true;
        }
        return false;
    }

    private boolean checkOperationNeed(String name) {
        String[] operationNeedTabList = {"Tab.Patient", "Tab.Intra-Op"};
        for (String item : operationNeedTabList) {
            if (name.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public void changeContentPnl(ViewPnl parent, String springName) {
        if (parent.getContent() != null) {
            parent.getContent().exitPage();
        }
        // A null name shows the Empty panel. Any other name must be a bean that is a MyContentPnl,
        // or the cast throws.
        if (springName == null) {
            parent.setContent(SpringCache.getInstance().getBean(Empty.class));
        } else {
            parent.setContent((MyContentPnl) SpringCache.getInstance().getBean(springName));
        }
        parent.getContent().setParentComponent(parent.getContentScrollPnl());
        parent.getContent().startPage();
        // The width leaves room for the vertical scroll bar plus one pixel: an 800-wide pane with
        // a 15-wide bar gives 784.
        parent.getContent().setPreferredSize(new Dimension(
                parent.getContentScrollPnl().getWidth() - parent.getContentScrollPnl().getVerticalScrollBar().getWidth() - 1,
                parent.getContentScrollPnl().getHeight()));
        parent.getContentScrollPnl().getViewport().removeAll();
        parent.getContentScrollPnl().getViewport().add(parent.getContent());
    }

    /**
     * Names must be keys of the tab map, except Tab.Empty. On the current side it skips the
     * deselect; on the target side it clears TabPnl's current tab.
     */
    private void changeTab(String currentTabName, String targetTabName) {
        TabPnl tabPnl = SpringCache.getInstance().getBean(TabPnl.class);
        if (!currentTabName.equals("Tab.Empty")) {
            tabPnl.getTabMap().get(currentTabName).notSelectAnymore();
        }
        if (!targetTabName.equals("Tab.Empty")) {
            tabPnl.setCurrentTab(tabPnl.getTabMap().get(targetTabName));
            tabPnl.getTabMap().get(targetTabName).setSelected();
        } else {
            tabPnl.setCurrentTab(null);
        }
    }

    public void selectAndSwitch(HistoryPackage history, String tabName) {
        // The operation is selected first, so the new tab opens with it already in Ram.
        MyStatics.getRam().selectOp(history);
        SpringCache.getInstance().getBean(ViewPnl.class).changeViewTab(
                SpringCache.getInstance().getBean(TabPnl.class).getTabMap().get(tabName).getMyTabObject());
    }
}
