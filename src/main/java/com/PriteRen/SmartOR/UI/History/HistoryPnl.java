/*
 * Lists every stored operation together with its patient in a sortable table, and opens the
 * patient tab for a row when it is double-clicked. The constructor builds the Swing components and
 * attaches a private table model. It then registers with the shared ram object as font, theme and
 * language observer and applies each one once, before fixing the column widths. reloadData reads
 * all operations through DBService and pairs each with its patient, creating and linking a patient
 * when the operation has none. It hands the list to the model, whose getValueAt turns each pair
 * into nine display columns.
 */
package com.PriteRen.SmartOR.UI.History;

import com.PriteRen.SmartOR.DataBase.Services.DBService;
import com.PriteRen.SmartOR.Designer.Abstract.AbsMyTableMod;
import com.PriteRen.SmartOR.Designer.Component.MyContentPnl;
import com.PriteRen.SmartOR.Designer.Factory.PnlFactory;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Language.LanguageObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Theme.ThemeObserver;
import com.PriteRen.SmartOR.Pojo.Assist.HistoryPackage;
import com.PriteRen.SmartOR.Pojo.Operation;
import com.PriteRen.SmartOR.Pojo.Patient;
import com.PriteRen.SmartOR.Spring.SpringCache;
import com.PriteRen.SmartOR.Statis.MyStatics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class HistoryPnl extends MyContentPnl implements ThemeObserver, LanguageObserver, FontObserver {
    /**
     * Holds the rows as HistoryPackage objects in model order. The double-click handler reads its
     * list directly.
     */
    private HistoryTableMod tableMod;
    private Map<Integer, Integer> colWidthMap;
    private JScrollPane scrollPane;
    private JTable historyTable;

    public HistoryPnl() {
        initComponents();

        // 初始化表格模型
        tableMod = new HistoryTableMod();

        // 设置滚动面板边框
        scrollPane.setBorder(BorderFactory.createEmptyBorder());

        // 设置表格
        historyTable.setModel(tableMod);
        ((DefaultTableCellRenderer) historyTable.getTableHeader()
                .getDefaultRenderer())
                .setHorizontalAlignment(JLabel.CENTER);
        MyStatics.setTableHeadHeight(historyTable, 40);

        // 从全局静态变量中获取字体
        getRam().addFontObserver(this);
        // Each observer is registered and then applied once, so the table starts with the current
        // font, theme and titles instead of waiting for the first change.
        updateFont();

        // 从全局静态变量中获取主题并初始化列色
        getRam().addThemeObserver(this);
        updateTheme();

        getRam().addLanguageObserver(this);
        updateLanguage();

        // 设置列宽
        setWidth();

        // 双击行时切换到对应的病人页
        historyTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    int row = historyTable.rowAtPoint(e.getPoint());
                    if (row >= 0) {
                        // The table has an auto row sorter, so a view row must be converted to a
                        // model row. Without this, a sorted table would open the wrong patient.
                        // rowAtPoint gives -1 for a click below the last row, which the check
                        // above skips.
                        HistoryPackage historyPojo = (HistoryPackage) tableMod.getObjectList()
                                .get(historyTable.convertRowIndexToModel(row));
                        PnlFactory pnlFactory = SpringCache.getInstance().getBean(PnlFactory.class);
                        pnlFactory.selectAndSwitch(historyPojo, "Tab.Patient");
                    }
                }
            }
        });
    }

    /**
     * 设置表格列的宽度
     */
    private void setWidth() {
        // Columns 3 (name) and 6 (status) have no entry, so they share the width that is left. The
        // listed columns are capped by their maximum width. For example, the date column never
        // grows past 150 pixels.
        colWidthMap = new HashMap<>();
        colWidthMap.put(0, 50);
        colWidthMap.put(1, 80);
        colWidthMap.put(2, 150);
        colWidthMap.put(4, 100);
        colWidthMap.put(5, 60);
        colWidthMap.put(7, 90);
        colWidthMap.put(8, 90);

        for (Map.Entry<Integer, Integer> entry : colWidthMap.entrySet()) {
            historyTable.getColumnModel().getColumn(entry.getKey()).setMaxWidth(entry.getValue());
            historyTable.getColumnModel().getColumn(entry.getKey()).setPreferredWidth(entry.getValue());
        }
    }

    private void thisComponentResized(ComponentEvent e) {
        // Keeps the scroll pane 20 pixels shorter than the panel, matching the 10-pixel top and
        // bottom insets. A 970-pixel-high panel gives 950, the same as the starting preferred
        // height.
        scrollPane.setPreferredSize(new Dimension(this.getWidth(), this.getHeight() - 20));
    }

    private void initComponents() {
        scrollPane = new JScrollPane();
        historyTable = new JTable();

        //======== this ========
        setPreferredSize(new Dimension(1650, 970));
        setMinimumSize(new Dimension(825, 100));
        setMaximumSize(new Dimension(3300, 1940));
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                thisComponentResized(e);
            }
        });
        // There are nineteen 40-pixel rows and a final 50-pixel row. The scroll pane below spans
        // all 8 columns and all 20 rows.
        setLayout(new MigLayout(
                "fill,insets 10 0 10 0,hidemode 3,gap 40 10",
                "[140,fill]0[240,fill][140,fill]0[240,fill][140,fill]0[240,fill][140,fill]0[240,fill]",
                "[40][40][40][40][40][40][40][40][40][40][40][40][40][40][40][40][40][40][40][50]"));

        //======== scrollPane ========
        {
            scrollPane.setBackground(new Color(250, 250, 252));
            scrollPane.setPreferredSize(new Dimension(1650, 950));
            scrollPane.setMinimumSize(new Dimension(875, 100));
            scrollPane.setMaximumSize(new Dimension(3300, 1920));

            //---- historyTable ----
            historyTable.setBackground(new Color(250, 250, 252));
            historyTable.setAutoCreateRowSorter(true);
            historyTable.setRowHeight(40);
            historyTable.setFillsViewportHeight(true);
            historyTable.setBorder(null);
            // The table's preferred size is fixed here, but reloadData resets its height from the
            // row count.
            historyTable.setPreferredSize(new Dimension(1650, 950));
            historyTable.setShowHorizontalLines(false);
            historyTable.setShowVerticalLines(false);
            historyTable.setMinimumSize(new Dimension(875, 100));
            historyTable.setMaximumSize(new Dimension(3300, 1920));
            historyTable.setPreferredScrollableViewportSize(null);
            scrollPane.setViewportView(historyTable);
        }
        add(scrollPane, "cell 0 0 8 20,aligny top,grow 100 0");
    }

    @Override
    public void reloadData() {
        DBService dbService = SpringCache.getInstance().getBean(DBService.class);

        List<Object> operationList = dbService.findAll(new Operation());
        List<HistoryPackage> pojoList = new ArrayList<>();
        for (Object object : operationList) {
            HistoryPackage historyPojo = new HistoryPackage();
            historyPojo.setOperation((Operation) object);
            Patient patient;
            // An operation with a pid is matched to its stored patient by id. Otherwise a new
            // empty patient is inserted, and its id is written back to the operation's pid column
            // only. A later reload then finds the pid and looks the patient up instead of creating
            // another.
            if (historyPojo.getOperation().getPid() != null) {
                patient = (Patient) dbService.findByID(new Patient(historyPojo.getOperation().getPid()));
            } else {
                // 手术未关联病人时新建病人并回写关联
                patient = new Patient();
                dbService.insert(patient);
                Operation operation = historyPojo.getOperation();
                operation.setPid(patient.getId());
                dbService.update(operation, "pid");
            }
            historyPojo.setPatient(patient);
            pojoList.add(historyPojo);
        }

        tableMod.setObjectList(pojoList);
        // Each row and the header are 40 pixels high, so the height is 40 times the row count plus
        // one. For example, 12 operations give 40 * 13 = 520 pixels, which lets the scroll pane
        // scroll through all rows.
        historyTable.setPreferredSize(new Dimension(historyTable.getPreferredSize().width, 40 * (pojoList.size() + 1)));
    }

    @Override
    public void updateTheme() {
        MyStatics.setColumnColor(historyTable, getRam().getThemeColor());
    }

    @Override
    public void updateLanguage() {
        // The nine titles line up with getValueAt cases 0 to 8. The first title is empty because
        // column 0 only holds the current-operation mark.
        tableMod.setTitles(new String[]{
                "",
                getLanguageString("History.Index"),
                getLanguageString("History.Date"),
                getLanguageString("History.Name"),
                getLanguageString("History.Gender"),
                getLanguageString("History.Age"),
                getLanguageString("History.Operation"),
                getLanguageString("History.Ward"),
                getLanguageString("History.Room")});
    }

    @Override
    public String getLanguageName() {
        return null;
    }

    @Override
    public void setLanguageName(String languageName) {
    }

    @Override
    public void updateFont() {
        // The body and the header use the same 20-point plain font.
        historyTable.setFont(getPlainRamFont(20));
        MyStatics.setTableHeadFont(historyTable, getPlainRamFont(20));
    }

    /**
     * Each model row is one HistoryPackage. A null field on the operation or patient is shown as
     * an empty string, and a column index outside 0 to 8 also gives an empty string.
     */
    private static class HistoryTableMod extends AbsMyTableMod {

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            Object ret;

            HistoryPackage historyPojo = (HistoryPackage) getObjectList().get(rowIndex);

            switch (columnIndex) {
                case 0:
                    // Ticks the row whose operation id equals the operation open in the shared
                    // ram. Every row is blank when no operation is open.
                    if (getRam().getOperation() != null) {
                        if (historyPojo.getOperation().getId().equals(getRam().getOperation().getId())) {
                            ret = "√";
                        } else {
                            ret = "";
                        }
                    } else {
                        ret = "";
                    }
                    break;
                case 1:
                    // The number comes from the model row index, so after sorting it still shows
                    // load order, starting at 1.
                    ret = rowIndex + 1;
                    break;
                case 2:
                    Date retDate;
                    // Prefers the actual start time and falls back to the scheduled time. The
                    // result shows only year, month and day, and is empty when both times are
                    // null.
                    retDate = historyPojo.getOperation().getStartTime();
                    if (retDate == null) {
                        retDate = historyPojo.getOperation().getScheduledTime();
                    }
                    if (retDate == null) {
                        ret = "";
                    } else {
                        ret = new SimpleDateFormat("yyyy-MM-dd").format(retDate);
                    }
                    break;
                case 3:
                    ret = historyPojo.getPatient().getName() == null ? "" : historyPojo.getPatient().getName();
                    break;
                case 4:
                    ret = historyPojo.getPatient().getGender() == null ? "" : historyPojo.getPatient().getGender();
                    break;
                case 5:
                    ret = historyPojo.getPatient().getAge() == null ? "" : historyPojo.getPatient().getAge();
                    break;
                case 6:
                    // The status is a language key, shown translated as in the title bar.
                    ret = historyPojo.getOperation().getStatus() == null ? "" : MyStatics.getLanguageString(historyPojo.getOperation().getStatus());
                    break;
                case 7:
                    ret = historyPojo.getOperation().getWard() == null ? "" : historyPojo.getOperation().getWard();
                    break;
                case 8:
                    ret = historyPojo.getOperation().getRoom() == null ? "" : historyPojo.getOperation().getRoom();
                    break;

                default:
                    ret = "";
                    break;
            }

            return ret;
        }
    }
}
