/*
 * Provides a reusable date-and-minute picker panel shown in a modal MyDialog, with a day grid, a
 * month grid and a twenty-year grid placed at the same bounds, where only the grid named by
 * currentMod is visible. showPicker truncates the given date to the minute as retDate and sets
 * displayTime to the first of its month. From then on the wheel, the arrow buttons and the header
 * label move displayTime or switch grids, and changeDisplayTime redraws the current grid and its
 * header. Clicking a day label sets retDate, while clicking a month or year label narrows the
 * view. Confirm, cancel and clear close the dialog, and callers then read getRetDate and
 * isDoCancel.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent.DatePick;

import com.PriteRen.SmartOR.Designer.Component.MyComponent.MyDialog.MyDialog;
import com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintUI.MySpinnerUI;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Font.FontObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Language.LanguageObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.MyObserver;
import com.PriteRen.SmartOR.Designer.Interface.Observer.Theme.ThemeObserver;
import com.PriteRen.SmartOR.Pojo.System.RAM;
import com.PriteRen.SmartOR.Statis.MyStatics;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

/**
 * 类描述: 日期选择组件
 */
public class DatePicker extends JPanel implements ThemeObserver, LanguageObserver {
    //各组件默认外观大小信息
    private final Dimension pickerSpinnerButtonSize = new Dimension(60, 35);
    /**
     * These sizes make each grid fill the 420x280 panel under a zero-gap FlowLayout. Day labels
     * fit 7 per row (7 x 60 = 420) and 7 rows (7 x 40 = 280). Months form 4 columns of 105 by 3
     * rows of 90. Years form 5 columns of 84 by 4 rows of 70, which gives the 20 cells of
     * yearsList.
     */
    private final Dimension pickerDaysLabelSize = new Dimension(60, 40);
    private final Dimension pickerMonthsLabelSize = new Dimension(105, 90);
    private final Dimension pickerYearsLabelSize = new Dimension(84, 70);

    /**
     * The day grid's header shows the year and month of displayTime, and the month grid's header
     * shows only the year. The year grid builds its range text in DatePickYMLabel instead.
     */
    private final SimpleDateFormat ymLabelFormatForDaysPicker = new SimpleDateFormat("yyyy-MM");
    private final SimpleDateFormat ymLabelFormatForMonthPicker = new SimpleDateFormat("yyyy");

    //全局颜色
    private final Color normal = new Color(250, 250, 252);
    /**
     * Colour used for the selected cell and for the hover border. It starts as blue and is
     * replaced by the theme colour when updateTheme runs during construction.
     */
    private Color roll = Color.BLUE;

    //当前各窗格的使用状态
    private String currentMod;

    //返回的日期值
    private Date retDate;
    //UI中显示的时刻
    private Date displayTime;

    //承接本组件的对话框
    private MyDialog myDialog;

    //月份按钮数组
    private PickerMonthsLabel[] monthsList = new PickerMonthsLabel[12];

    /**
     * Only the cancel button sets this to true, and showPicker resets it. Clear leaves it false
     * and nulls retDate instead, so callers need both values to tell the three exits apart.
     */
    private boolean doCancel;

    /**
     * The three mode strings are constant variables, which is what lets changeDisplayTime use them
     * as switch case labels. currentMod holds one of them once initDaysPicker has run.
     */
    private final String monthMod = "MonthPicker";
    private final JPanel monthPnl;

    //年份按钮数组
    //第一个年份的值
    private Integer startYear;
    /**
     * Holds one page of years, filled upward from startYear by refreshYearsPickerPnl. The 0 passed
     * at construction is replaced on the first refresh.
     */
    private PickerYearsLabel[] yearsList = new PickerYearsLabel[20];

    private final String yearMod = "YearPicker";
    private final JPanel yearPnl;

    //日期按钮数组
    private PickerDaysLabel[] daysList = new PickerDaysLabel[49];

    private final String daysMod = "DaysPicker";


    /**
     * 类描述: 展示面板
     */
    private static class ShowPnl extends JPanel {
        /**
         * The constructor calls initPnlItem, so the anonymous subclasses behind monthPnl and
         * yearPnl add their labels while they are being built. Their label arrays must therefore
         * be filled before those panels are created.
         */
        ShowPnl() {
            initPnlItem();
        }

        protected void initPnlItem() {
            // These bounds match daysPnl's bounds under the parent's null layout, so the three
            // grids overlap and visibility alone decides which one is seen.
            setBounds(10, 180, 420, 280);
            setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        }
    }

    private DatePicker() {
        //将月份数组初始化
        String[] monthNames = new String[]{"DatePicker.Month.January", "DatePicker.Month.February", "DatePicker.Month.March", "DatePicker.Month.April", "DatePicker.Month.May", "DatePicker.Month.June", "DatePicker.Month.July", "DatePicker.Month.August", "DatePicker.Month.September", "DatePicker.Month.October", "DatePicker.Month.November", "DatePicker.Month.December"};
        // A month label's index equals its Calendar.MONTH value (0 is January), and
        // repaintRetMonth relies on this to find the cell to highlight. The names are language
        // keys that PickerDaysLabel localizes.
        for (int i=0;i<12;i++) {
            monthsList[i] = new PickerMonthsLabel(monthNames[i], i);
            monthsList[i].addListener();
        }
        // This override runs inside the ShowPnl constructor, which is why monthsList is built in
        // the loop above first.
        monthPnl = new ShowPnl() {
            @Override
            protected void initPnlItem() {
                super.initPnlItem();
                for (int i=0;i<12;i++) {
                    add(monthsList[i]);
                }
            }
        };

        //将年份数组初始化
        for (int i = 0; i<20; i++) {
            yearsList[i] = new PickerYearsLabel(0);
            yearsList[i].addListener();
        }
        yearPnl = new ShowPnl() {
            @Override
            protected void initPnlItem() {
                super.initPnlItem();
                for (int i=0;i<20;i++) {
                    add(yearsList[i]);
                }
            }
        };

        //将日期数组初始化
        //注意添加星期中显示Sun Mon Tues Wed Thur Fri Sat的label
        //设字号为20 背景为白色
        //先初始化星期几
        daysList[0] = new PickerDaysLabel("DatePicker.Week.Sunday");
        daysList[1] = new PickerDaysLabel("DatePicker.Week.Monday");
        daysList[2] = new PickerDaysLabel("DatePicker.Week.Tuesday");
        daysList[3] = new PickerDaysLabel("DatePicker.Week.Wednesday");
        daysList[4] = new PickerDaysLabel("DatePicker.Week.Thursday");
        daysList[5] = new PickerDaysLabel("DatePicker.Week.Friday");
        daysList[6] = new PickerDaysLabel("DatePicker.Week.Saturday");
        // Indices 7 to 48 give six rows of 7 cells, which is enough for any month: the latest
        // possible start is index 13, and 13 + 31 - 1 = 43.
        for (int i=7;i<49;i++) {
            daysList[i] = new PickerDaysLabel("");
            daysList[i].addListener();
        }

        //配置GUI组件
        initComponents();
        customComponent();
        initDiaLog();
    }

    /**
     * 调用选择器的方法
     * @param date 默认显示的日期
     */
    public void showPicker(Date date) {
        // The singleton is reused across showings, so the cancel flag is reset here to keep an
        // earlier cancel from carrying over. initDaysPicker always returns to the day grid, even
        // when the last showing ended in the month or year grid.
        doCancel = false;
        initDaysPicker(date);
        myDialog.setVisible(true);
    }

    //初始化承载UI的对话框
    private void initDiaLog() {
        myDialog = new MyDialog();
        myDialog.setShowPnl(this);
        myDialog.setTitleName("DatePicker.Title");
        myDialog.setLocationRelativeTo(null);
        // The dialog is made modal. Results are read through getRetDate and isDoCancel after it is
        // disposed by confirm, cancel or clear.
        myDialog.setModal(true);
    }

    /**
     * 设置弹出式对话框的标题
     * @param title 标题名
     */
    public void setTitle(String title) {
        myDialog.setTitleName(title);
    }

    //初始化自定义组件
    private void customComponent() {
        //初始化面板对象
        //添加到父容器中
        add(monthPnl);
        // The month and year panels are added hidden. The changeTo methods switch which of the
        // three overlapping grids is visible.
        monthPnl.setVisible(false);
        add(yearPnl);
        yearPnl.setVisible(false);

        // The wheel rotation is passed as the step, so each notch moves the shown month, year or
        // twenty-year page by one in the wheel's direction. changeDisplayTime needs currentMod to
        // be set, and showPicker sets it before the dialog becomes visible.
        addMouseWheelListener(e -> changeDisplayTime(e.getWheelRotation()));

        //将日期控件添加到UI上
        for (int i=0;i<49;i++) {
            daysPnl.add(daysList[i]);
        }

        //自定义Spinner(时钟)的样式
        hourSpinner.setUI(new MySpinnerUI(initPreButton(), initNextButton(), false));
        minSpinner.setUI(new MySpinnerUI(initPreButton(), initNextButton(), false));

        //设置可切换主题
        updateTheme();
        getRam().addThemeObserver(this);

        //设置可切换语言
        clear.setName(clear.getText());
        confirm.setName(confirm.getText());
        today.setName(today.getText());
        cancel.setName(cancel.getText());
        updateLanguage();
        getRam().addLanguageObserver(this);
    }

    //初始化下调按钮
    private JButton initNextButton() {
        JButton next = new JButton();
        // The pressed state reuses the rollover image, and the same pattern is used in
        // initPreButton.
        next.setIcon(new ImageIcon(getClass().getResource("/Image/System/Datepicker-Spinner-down.png")));
        next.setRolloverIcon(new ImageIcon(getClass().getResource("/Image/System/Datepicker-Spinner-down-roll.png")));
        next.setPressedIcon(new ImageIcon(getClass().getResource("/Image/System/Datepicker-Spinner-down-roll.png")));
        next.setBackground(getBackground());
        setAllSize(next, pickerSpinnerButtonSize);
        return next;
    }

    //初始化上调按钮
    private JButton initPreButton() {
        JButton pre = new JButton();
        pre.setIcon(new ImageIcon(getClass().getResource("/Image/System/Datepicker-Spinner-up.png")));
        pre.setRolloverIcon(new ImageIcon(getClass().getResource("/Image/System/Datepicker-Spinner-up-roll.png")));
        pre.setPressedIcon(new ImageIcon(getClass().getResource("/Image/System/Datepicker-Spinner-up-roll.png")));
        pre.setBackground(getBackground());
        setAllSize(pre, pickerSpinnerButtonSize);
        return pre;
    }

    //初始化天
    private void initDaysPicker(Date date) {
        // The day grid is selected first because changeDisplayTime dispatches on currentMod, which
        // is still null on the first showing.
        if (currentMod == null || !currentMod.equals(daysMod)) {
            changeToDaysPnl();
        }

        // A null date means the current moment; this is the path the today button takes. secFormat
        // drops seconds and milliseconds.
        if (date == null) {
            retDate = secFormat(new Date());
        } else {
            retDate = secFormat(date);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(retDate);
        // The spinners take the selected hour and minute. displayTime becomes midnight on the
        // first of the selected month, the form that refreshDaysPickerPnl and the day click
        // handler expect. changeDisplayTime(0) then redraws without moving.
        hourSpinner.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minSpinner.setValue(calendar.get(Calendar.MINUTE));
        displayTime = dateFormat(retDate);
        changeDisplayTime(0);
    }

    //更改UI显示的时刻
    private void changeDisplayTime(int move) {
        //时间位移的基础
        Calendar calendar = Calendar.getInstance();
        // In the day grid a step moves by months, in the month grid by years, and in the year grid
        // by 20 years. For example, a step of 1 from 2047 lands in 2067, whose page starts at
        // 2060.
        calendar.setTime(displayTime);
        switch (currentMod) {
            case daysMod -> {
                calendar.add(Calendar.MONTH, move);
                refreshDaysPickerPnl(calendar);
            }
            case monthMod -> {
                calendar.add(Calendar.YEAR, move);
                refreshMonthsPickerPnl(calendar);
            }
            case yearMod -> {
                calendar.add(Calendar.YEAR, 20 * move);
                refreshYearsPickerPnl(calendar);
            }
        }
    }

    //更新年份Panel的内容
    private void refreshYearsPickerPnl(Calendar calendar) {
        // displayTime is saved before anything else because the calendar is reused below to read
        // retDate.
        displayTime = calendar.getTime();

        // Year pages are blocks of 20 aligned to 2000. Integer division truncates toward zero, so
        // a negative offset that is not a whole number of blocks is stepped one more block down.
        // For example, 2047 gives 47 / 20 = 2, so the page starts at 2040. 1955 gives -45 / 20 =
        // -2, so the page starts at 2000 - 60 = 1940. 1980 gives -20 / 20 = -1, so the page starts
        // at 1980. 1985 gives count 0 with a negative offset, so the page starts at 1980.
        int displayYears = calendar.get(Calendar.YEAR) - 2000;
        int count = (displayYears / 20);
        if (count > 0) {
            startYear = 2000 + count * 20;
        } else if (count < 0) {
            startYear = 2000 + (displayYears % 20 == 0 ? count : count - 1) * 20;
        } else {
            if (displayYears >= 0) {
                startYear = 2000;
            } else {
                startYear = 1980;
            }
        }
        ((DatePickYMLabel)ymLabel).update();

        // The header was updated above only after startYear was computed, because the year-grid
        // header reads startYear. The calendar is now reused to get retDate's year, and a cell is
        // highlighted only when that year falls on this page.
        calendar.setTime(retDate);
        int retYears = calendar.get(Calendar.YEAR);
        for (int i = 0;i<20;i++) {
            yearsList[i].setYears(startYear + i);
            if (yearsList[i].getYears().intValue() == retYears) {
                yearsList[i].setBackground(roll);
            } else {
                yearsList[i].setBackground(normal);
            }
        }
    }

    //更新各月份Panel的显示
    private void refreshMonthsPickerPnl(Calendar calendar) {
        // displayTime is stored before the header update because the header formats it. All 12
        // backgrounds are reset first, and then only the selected month is highlighted.
        displayTime = calendar.getTime();
        ((DatePickYMLabel)ymLabel).update();

        for (int i=0;i<12;i++) {
            monthsList[i].setBackground(normal);
        }
        repaintRetMonth();
    }

    //重绘各月份面板
    private void repaintRetMonth() {
        // The selected month is highlighted only when retDate lies in the displayed year. Both
        // sides are reduced to midnight on January 1, so comparing milliseconds is exact.
        if (yearFormat(retDate).getTime() == yearFormat(displayTime).getTime()) {
            Calendar c = Calendar.getInstance();
            c.setTime(retDate);
            monthsList[c.get(Calendar.MONTH)].setBackground(roll);
        }
    }

    //更新天
    private void refreshDaysPickerPnl(Calendar calendar) {
        // In the day grid displayTime is the first of the month, so DAY_OF_WEEK below gives the
        // weekday of day 1.
        displayTime = calendar.getTime();

        //更新UI
        ((DatePickYMLabel)ymLabel).update();

        //刷新星期标题之后的日期格
        int startIndex;
        if (calendar.get(Calendar.DAY_OF_WEEK)-1 == 7) {
            startIndex = 7;
        } else {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so adding 6 puts day 1 under its
            // weekday header. A month starting on a Wednesday (4) starts at index 10, and a 31-day
            // month then fills indices 10 to 40.
            startIndex = 6 + calendar.get(Calendar.DAY_OF_WEEK);
        }
        // Cells before startIndex and after the last day are left blank, and the day click handler
        // ignores blank cells.
        int dayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i=7;i<49;i++) {
            if (i>=startIndex && i<startIndex+dayOfMonth) {
                daysList[i].setText(i - startIndex + 1 + "");
            } else {
                daysList[i].setText("");
            }
            daysList[i].setBackground(normal);
        }

        repaintRetDay(true);
    }

    //重绘天
    private void repaintRetDay(boolean type) {
        // A cell is painted only when retDate lies in the shown month; both values are midnight on
        // the first, so the equality is exact. The index matches refreshDaysPickerPnl: with
        // startIndex 10, day 15 is index 24. A type of true paints the highlight, and false
        // restores the normal background.
        if (dateFormat(retDate).getTime() == displayTime.getTime()) {
            Calendar c = Calendar.getInstance();
            c.setTime(retDate);
            int day = c.get(Calendar.DAY_OF_MONTH);
            c.setTime(displayTime);
            int startIndex;
            if (c.get(Calendar.DAY_OF_WEEK)-1 == 7) {
                startIndex = 7;
            } else {
                startIndex = 6 + c.get(Calendar.DAY_OF_WEEK);
            }
            if (type) {
                daysList[startIndex + day - 1].setBackground(roll);
            } else {
                daysList[startIndex + day - 1].setBackground(normal);
            }
        }
    }

    //自定义小组件 显示当前日期信息
    private class DatePickYMLabel extends JLabel implements MyObserver {
        //根据当前显示窗格更新内容
        @Override
        public void update() {
            // In the year grid the header shows the page range; for example, a startYear of 1940
            // gives "1940-1959".
            if (currentMod.equals(daysMod)) {
                setText(ymLabelFormatForDaysPicker.format(displayTime));
            } else if (currentMod.equals(monthMod)) {
                setText(ymLabelFormatForMonthPicker.format(displayTime));
            } else {
                setText(startYear + "-" + (startYear + 19));
            }
        }
    }

    //自定义小组件 显示年份的面板
    private class PickerYearsLabel extends PickerDaysLabel {
        //所“显示”的年份
        private Integer years;

        //赋予标头
        PickerYearsLabel(Integer years) {
            super("");
            setYears(years);
        }

        @Override
        protected void setMyFont() {
            setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 26));
        }

        @Override
        protected void setAllSize() {
            // These overrides are called from inside the PickerDaysLabel constructor, and they
            // take the sizes from the outer instance, whose fields are already initialized by
            // then.
            setSize(DatePicker.this.pickerYearsLabelSize);
            setPreferredSize(DatePicker.this.pickerYearsLabelSize);
        }

        //添加鼠标监听器
        //实现交互功能
        @Override
        protected void addListener() {
            addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e){
                    // Checking contains means a press that is dragged off the label before release
                    // does not count as a click.
                    if (contains(e.getPoint())) {
                        // Clicking a year opens the month grid at midnight on January 1 of that
                        // year. clear() zeroes the time fields so that the year comparison in
                        // repaintRetMonth matches exactly.
                        Calendar calendar = Calendar.getInstance();
                        calendar.clear();
                        calendar.set(years, 0, 1);
                        displayTime = calendar.getTime();
                        changeToMonthPnl();
                        changeDisplayTime(0);
                    }
                }

                @Override
                public void mouseEntered(MouseEvent e){
                    // Hovering sets isRoll, and the repaint then draws the border in
                    // paintComponent.
                    isRoll = true;
                    repaint();
                }

                @Override
                public void mouseExited(MouseEvent e){
                    isRoll = false;
                    repaint();
                }
            });
        }

        //获取当前年份的值
        Integer getYears() {
            return years;
        }

        //设置当前年份的值
        void setYears(Integer years) {
            // The stored year and the shown text are always updated together.
            this.years = years;
            setText(this.years + "");
        }
    }

    //自定义小组件 显示月份的面板
    private class PickerMonthsLabel extends PickerDaysLabel {
        //所“显示”的月份
        private int month;

        //赋予标头
        PickerMonthsLabel(String name, int month) {
            // The name passed in is a language key, which the super constructor keeps as the label
            // name before localizing the text. month is assigned only after super returns.
            super(name);
            this.month = month;
        }

        @Override
        protected void setMyFont() {
            setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 26));
        }

        @Override
        protected void setAllSize() {
            setSize(DatePicker.this.pickerMonthsLabelSize);
            setPreferredSize(DatePicker.this.pickerMonthsLabelSize);
        }
        
        //添加鼠标监听器
        //实现交互功能
        @Override
        protected void addListener() {
            addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e){
                    if (contains(e.getPoint())) {
                        // The displayed year is kept, and the day grid opens on the first of the
                        // chosen month. For example, clicking index 7 while 2020 is shown gives
                        // 2020-08-01.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(displayTime);
                        int year = calendar.get(Calendar.YEAR);
                        calendar.clear();
                        calendar.set(year, month, 1);
                        displayTime = calendar.getTime();
                        changeToDaysPnl();
                        changeDisplayTime(0);
                    }
                }

                @Override
                public void mouseEntered(MouseEvent e){
                    isRoll = true;
                    repaint();
                }

                @Override
                public void mouseExited(MouseEvent e){
                    isRoll = false;
                    repaint();
                }
            });
        }
    }

    //自定义小组件 显示天的面板
    //组件一些共有的功能也在这里实现
    private class PickerDaysLabel extends JLabel implements FontObserver, LanguageObserver {
        //用于提示悬停的表面
        boolean isRoll;

        //赋予标头 设置字体大小 添加鼠标监听器
        PickerDaysLabel(String name) {
            super(name);
            // The name is taken from the initial text so that updateLanguage can look it up. Size
            // and font go through hooks that the month and year subclasses override. Observers are
            // registered last, once the label is fully set up.
            setName(getText());
            isRoll = false;
            setBackground(DatePicker.this.normal);
            setOpaque(true);
            setAllSize();
            setHorizontalAlignment(SwingConstants.CENTER);
            setMyFont();
            updateFont();
            DatePicker.this.getRam().addFontObserver(this);
            updateLanguage();
            DatePicker.this.getRam().addLanguageObserver(this);
        }

        protected void setMyFont() {
            //设置字体
            setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 20));
        }

        protected void setAllSize() {
            setSize(pickerDaysLabelSize);
            setPreferredSize(pickerDaysLabelSize);
        }

        //添加鼠标监听器
        //实现交互功能
        protected void addListener() {
            addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e){
                    //空白的日期格不响应点击
                    if (contains(e.getPoint()) && !getText().equals("")) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(displayTime);
                        // displayTime is midnight on day 1, so adding the cell number minus 1
                        // days, plus the spinner hour and minute, gives the chosen day at the
                        // spinner time. For example, cell "15" in 2020-08 at 14:35 gives
                        // 2020-08-15 14:35.
                        int day = Integer.parseInt(getText()) - 1;
                        calendar.add(Calendar.DATE, day);
                        calendar.add(Calendar.HOUR_OF_DAY, (int) (hourSpinner.getValue()));
                        calendar.add(Calendar.MINUTE, (int) (minSpinner.getValue()));
                        // The old highlight is cleared before retDate changes, because
                        // repaintRetDay finds its cell from the current retDate.
                        repaintRetDay(false);
                        retDate = calendar.getTime();
                        repaintRetDay(true);
                    }
                }

                @Override
                public void mouseEntered(MouseEvent e){
                    // Blank cells never show the hover border.
                    if (!getText().equals("")) {
                        isRoll = true;
                        repaint();
                    }
                }

                @Override
                public void mouseExited(MouseEvent e){
                    if (!getText().equals("")) {
                        isRoll = false;
                        repaint();
                    }
                }
            });
        }

        //固定组件大小
        @Override
        public Dimension getMaximumSize() {
            // Tying the minimum and maximum sizes to the preferred size keeps the cell size fixed
            // under layout.
            return getPreferredSize();
        }

        @Override
        public Dimension getMinimumSize() {
            return getPreferredSize();
        }

        //绘制有关组件外观(悬停的矩形框)
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            if (isRoll) {
                // drawRect covers width + 1 pixels, so width - 1 keeps the right and bottom edges
                // inside the label. Drawing on a copy of the Graphics, disposed afterward, keeps
                // the colour change from leaking into later painting.
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setColor(DatePicker.this.roll);
                g2.drawRect( 0, 0, getBounds().width-1, getBounds().height-1);
                g2.dispose();
            }
        }

        //自定义Label设置字体的方法
        @Override
        public void updateFont() {
            // The constructor calls this after setMyFont, so any font applied here replaces the
            // one set by setMyFont.
            MyStatics.setRamFont(this);
        }

        @Override
        public void updateLanguage() {
            // The name holds the key captured at construction, so the text can be looked up again
            // on each language change.
            setText(getLanguageString(getName()));
        }

        @Override
        public String getLanguageName() {
            return null;
        }

        @Override
        public void setLanguageName(String languageName) {

        }
    }

    //一些常用方法将其封装
    /**
     * 将某组件各批大小设为某值
     */
    private void setAllSize(Component c, Dimension d) {
        // All four size hints are set to the same value so that no layout can stretch or shrink
        // the component.
        c.setSize(d);
        c.setPreferredSize(d);
        c.setMinimumSize(d);
        c.setMaximumSize(d);
    }

    /**
     * 格式化日期
     * 为该日期所在年的第一天 如2020-08-08则返回2020-01-01
     */
    private Date yearFormat(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // clear() resets every field, including the time fields, so any two dates in the same year
        // map to the same millisecond value in the default time zone.
        calendar.clear();
        calendar.set(year, 0, 1);
        return calendar.getTime();
    }

    /**
     * 格式化日期
     * 为该日期所在月的第一天 如2020-08-08则返回2020-08-01
     */
    private Date dateFormat(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Any two dates in the same month map to one value, such as 2020-08-01 00:00.
        // repaintRetDay's equality check depends on this.
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getTime();
    }

    /**
     * 格式化日期
     * 将日期精确到分钟
     */
    private Date secFormat(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // For example, 2020-08-08 14:35:27.500 becomes 2020-08-08 14:35:00.000.
        calendar.clear();
        calendar.set(year, month, day, hour, min);
        return calendar.getTime();
    }
    
    private void changeToDaysPnl() {
        // The changeTo methods only switch visibility and the mode and do no redrawing, so each
        // caller follows them with changeDisplayTime(0).
        yearPnl.setVisible(false);
        monthPnl.setVisible(false);
        daysPnl.setVisible(true);
        currentMod = daysMod;
    }

    private void changeToMonthPnl() {
        yearPnl.setVisible(false);
        daysPnl.setVisible(false);
        monthPnl.setVisible(true);
        currentMod = monthMod;
    }

    private void changeToYearsPnl() {
        monthPnl.setVisible(false);
        daysPnl.setVisible(false);
        yearPnl.setVisible(true);
        currentMod = yearMod;
    }

    private void nextMouseReleased(MouseEvent e) {
        // next steps back by one and previous steps forward by one, and a release outside the
        // button is ignored.
        if (next.contains(e.getPoint())) {
            changeDisplayTime(-1);
        }
    }

    private void previousMouseReleased(MouseEvent e) {
        if (previous.contains(e.getPoint())) {
            changeDisplayTime(1);
        }
    }

    private void ymLabelMouseReleased(MouseEvent e) {
        if (ymLabel.contains(e.getPoint())) {
            // Clicking the header moves from the day grid to the month grid, and from the month
            // grid to the year grid. In the year grid a click does nothing.
            if (currentMod.equals(daysMod)) {
                changeToMonthPnl();
                changeDisplayTime(0);
            } else if (currentMod.equals(monthMod)) {
                changeToYearsPnl();
                changeDisplayTime(0);
            }
        }
    }

    private void todayMouseReleased(MouseEvent e) {
        if (today.contains(e.getPoint())) {
            // Reselects the current moment and returns to the day grid, while the dialog stays
            // open.
            initDaysPicker(null);
        }
    }

    private void clearMouseReleased(MouseEvent e) {
        if (clear.contains(e.getPoint())) {
            // retDate becomes null while doCancel stays false, so getRetDate returns null after a
            // clear.
            retDate = null;
            myDialog.dispose();
        }
    }

    private void cancelMouseReleased(MouseEvent e) {
        if (cancel.contains(e.getPoint())) {
            // retDate keeps whatever day was last clicked, so callers must check isDoCancel to
            // detect a cancel.
            doCancel = true;
            myDialog.dispose();
        }
    }

    private void confirmMouseReleased(MouseEvent e) {
        if (confirm.contains(e.getPoint())) {
            // The spinner values overwrite the hour and minute, so changes to the spinners made
            // after clicking a day still count. Seconds stay zero, because retDate came from
            // secFormat or from the day click arithmetic.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(retDate);
            calendar.set(Calendar.HOUR_OF_DAY, (int)hourSpinner.getValue());
            calendar.set(Calendar.MINUTE, (int)minSpinner.getValue());
            retDate = calendar.getTime();
            myDialog.dispose();
        }
    }

    private void createUIComponents() {
        // ymLabel must be a DatePickYMLabel, because the refresh methods cast it to call update.
        ymLabel = new DatePickYMLabel();
        ImageIcon preIco = new ImageIcon(getClass().getResource("/Image/System/Datepicker-arrow-down.png"));
        ImageIcon preIcoRoll = new ImageIcon(getClass().getResource("/Image/System/Datepicker-arrow-down-roll.png"));
        ImageIcon nextIco = new ImageIcon(getClass().getResource("/Image/System/Datepicker-arrow-up.png"));
        ImageIcon nextIcoRoll = new ImageIcon(getClass().getResource("/Image/System/Datepicker-arrow-up-roll.png"));
        previous = new JButton();
        previous.setContentAreaFilled(false);
        previous.setFocusPainted(false);
        previous.setIcon(preIco);
        previous.setRolloverIcon(preIcoRoll);
        previous.setPressedIcon(preIcoRoll);
        next = new JButton();
        next.setContentAreaFilled(false);
        next.setFocusPainted(false);
        next.setIcon(nextIco);
        next.setPressedIcon(nextIcoRoll);
        next.setRolloverIcon(nextIcoRoll);
    }

    private void initComponents() {
        createUIComponents();

        hourSpinner = new JSpinner();
        label1 = new JLabel();
        minSpinner = new JSpinner();
        confirm = new JButton();
        cancel = new JButton();
        daysPnl = new JPanel();
        today = new JButton();
        clear = new JButton();

        //======== this ========
        setMinimumSize(new Dimension(440, 520));
        setPreferredSize(new Dimension(440, 520));
        setBackground(new Color(250, 250, 252));
        setLayout(null);

        //---- hourSpinner ----
        hourSpinner.setModel(new SpinnerNumberModel(0, 0, 23, 1));
        hourSpinner.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 48));
        hourSpinner.setVerifyInputWhenFocusTarget(false);
        hourSpinner.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        add(hourSpinner);
        hourSpinner.setBounds(10, 10, 180, 100);

        //---- label1 ----
        label1.setText(":");
        label1.setHorizontalAlignment(SwingConstants.CENTER);
        label1.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 48));
        add(label1);
        label1.setBounds(190, 10, 60, 100);

        //---- minSpinner ----
        minSpinner.setModel(new SpinnerNumberModel(0, 0, 59, 1));
        minSpinner.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 48));
        minSpinner.setVerifyInputWhenFocusTarget(false);
        minSpinner.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        add(minSpinner);
        minSpinner.setBounds(250, 10, 180, 100);

        //---- ymLabel ----
        
        ymLabel.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 24));
        ymLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                ymLabelMouseReleased(e);
            }
        });
        add(ymLabel);
        ymLabel.setBounds(20, 120, 270, 50);

        //---- next ----
        next.setPreferredSize(new Dimension(60, 30));
        next.setMinimumSize(new Dimension(60, 30));
        next.setMaximumSize(new Dimension(60, 30));
        next.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                nextMouseReleased(e);
            }
        });
        add(next);
        next.setBounds(290, 120, 70, 50);

        //---- previous ----
        previous.setPreferredSize(new Dimension(60, 30));
        previous.setMinimumSize(new Dimension(60, 30));
        previous.setMaximumSize(new Dimension(60, 30));
        previous.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                previousMouseReleased(e);
            }
        });
        add(previous);
        previous.setBounds(360, 120, 70, 50);

        //---- confirm ----
        confirm.setText("DatePicker.Confirm");
        confirm.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 14));
        confirm.setFocusable(false);
        confirm.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                confirmMouseReleased(e);
            }
        });
        add(confirm);
        confirm.setBounds(10, 470, 90, 40);

        //---- cancel ----
        cancel.setText("DatePicker.Cancel");
        cancel.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 14));
        cancel.setFocusable(false);
        cancel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                cancelMouseReleased(e);
            }
        });
        add(cancel);
        cancel.setBounds(340, 470, 90, 40);

        //======== daysPnl ========
        daysPnl.setBackground(new Color(250, 250, 252));
        daysPnl.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        add(daysPnl);
        daysPnl.setBounds(10, 180, 420, 280);

        //---- today ----
        today.setText("DatePicker.Now");
        today.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 14));
        today.setFocusable(false);
        today.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                todayMouseReleased(e);
            }
        });
        add(today);
        today.setBounds(120, 470, 90, 40);

        //---- clear ----
        clear.setText("DatePicker.Clear");
        clear.setFont(new Font("Microsoft YaHei UI", Font.PLAIN, 14));
        clear.setFocusable(false);
        clear.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                clearMouseReleased(e);
            }
        });
        add(clear);
        clear.setBounds(230, 470, 90, 40);

        setPreferredSize(new Dimension(440, 520));
    }

    /**
     * 获取RAM对象
     * @return RAM对象
     */
    public RAM getRam() {
        // Theme, language and font observers are all registered on this shared RAM instance.
        return RAM.getInstance();
    }

    /**
     * 获取给定标签对应的本地化单词
     * @param ret 标签名
     * @return 本地化单词
     */
    protected String getLanguageString(String ret) {
        // The key is looked up in the current language's item map on every call, so the results
        // follow language switches.
        return getRam().getLanguage().getItemMap().get(ret);
    }

    /**
     * 获取返回值(所选的日期)
     * @return 日期类型
     */
    public Date getRetDate() {
        return retDate;
    }

    @Override
    public void updateTheme() {
        // The day grid is re-highlighted at once, while the month and year grids pick up the new
        // colour on their next refresh. The null check is needed because customComponent calls
        // this before any mode is set.
        this.roll = getRam().getThemeColor();
        if (currentMod != null && currentMod.equals(daysMod)) {
            repaintRetDay(true);
        }
    }

    @Override
    public void updateLanguage() {
        confirm.setText(getLanguageString(confirm.getName()));
        today.setText(getLanguageString(today.getName()));
        clear.setText(getLanguageString(clear.getName()));
        cancel.setText(getLanguageString(cancel.getName()));
    }

    @Override
    public String getLanguageName() {
        return null;
    }

    @Override
    public void setLanguageName(String languageName) {

    }

    private static DatePicker instance = null;
    /**
     * 返回该(单例)类的对象
     * @return 日期选择器对象
     */
    public static DatePicker getInstance() {
        // The picker is created lazily once. The second check inside the lock stops two threads
        // from both constructing it.
        if (instance == null) {
            synchronized (DatePicker.class) {
                if (instance == null) {
                    instance = new DatePicker();
                }
            }
        }
        return instance;
    }

    public boolean isDoCancel() {
        return doCancel;
    }

    public void setDoCancel(boolean doCancel) {
        this.doCancel = doCancel;
    }

    private JButton previous;
    private JButton next;
    private JSpinner hourSpinner;
    private JLabel label1;
    private JSpinner minSpinner;
    private JLabel ymLabel;
    private JButton confirm;
    private JButton cancel;
    private JPanel daysPnl;
    private JButton today;
    private JButton clear;
}
