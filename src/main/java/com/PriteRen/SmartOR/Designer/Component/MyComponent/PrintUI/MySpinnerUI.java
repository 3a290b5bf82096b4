/*
 * Replaces the arrow buttons BasicSpinnerUI would build with two buttons supplied by the caller,
 * and lays the spinner out with its own manager. While the UI is installed, BasicSpinnerUI calls
 * createNextButton, createPreviousButton and createLayout. The inner layout then places the
 * buttons from their preferred sizes and gives the editor the space left of them. Both buttons are
 * held in the outer fields, which the layout reads on every pass.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent.PrintUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicSpinnerUI;

/**
 * Spinner UI that uses the given buttons: side by side right of the editor (sideBySide), or
 * stacked with next above previous, centred on the right.
 */
public class MySpinnerUI extends BasicSpinnerUI {

    private final JButton next;
    private final JButton previous;
    private final boolean sideBySide;

    public MySpinnerUI(JButton next, JButton previous, boolean sideBySide) {
        this.next = next;
        this.previous = previous;
        this.sideBySide = sideBySide;
    }

    @Override
    protected Component createNextButton() {
        // This is the same name BasicSpinnerUI gives its own up button, and the tests find the up
        // arrow by it.
        next.setName("Spinner.nextButton");
        // Attaches BasicSpinnerUI's arrow handling, without which pressing the supplied button
        // would not step the spinner's value.
        installNextButtonListeners(next);
        return next;
    }

    @Override
    protected Component createPreviousButton() {
        previous.setName("Spinner.previousButton");
        installPreviousButtonListeners(previous);
        return previous;
    }

    @Override
    protected LayoutManager createLayout() {
        return new SpinnerLayout();
    }

    private class SpinnerLayout implements LayoutManager {
        /**
         * Only the component added under the name Editor is tracked. The buttons need no tracking
         * because the outer fields already hold them.
         */
        private Component editor;

        @Override
        public void addLayoutComponent(String name, Component c) {
            if ("Editor".equals(name)) {
                editor = c;
            }
        }

        @Override
        public void removeLayoutComponent(Component c) {
            if (c == editor) {
                editor = null;
            }
        }

        private Dimension buttonsSize() {
            Dimension n = next.getPreferredSize();
            Dimension p = previous.getPreferredSize();
            // Side by side, the widths add and the taller height wins. Stacked, the heights add
            // and the wider width wins. For example, next at 16x10 and previous at 16x12 give
            // 32x12 side by side, or 16x22 stacked.
            return sideBySide ? new Dimension(n.width + p.width, Math.max(n.height, p.height))
                    : new Dimension(Math.max(n.width, p.width), n.height + p.height);
        }

        @Override
        public Dimension preferredLayoutSize(Container parent) {
            Dimension buttons = buttonsSize();
            Dimension e = editor == null ? new Dimension() : editor.getPreferredSize();
            Insets in = parent.getInsets();
            // Adds the editor and button widths, takes the taller of the two heights, then adds
            // the insets. A missing editor counts as 0x0.
            return new Dimension(e.width + buttons.width + in.left + in.right,
                    Math.max(e.height, buttons.height) + in.top + in.bottom);
        }

        @Override
        public Dimension minimumLayoutSize(Container parent) {
            // The minimum equals the preferred size, so a layout that honours minimums never
            // squeezes the editor or buttons.
            return preferredLayoutSize(parent);
        }

        @Override
        public void layoutContainer(Container parent) {
            Insets in = parent.getInsets();
            int width = parent.getWidth() - in.left - in.right;
            int height = parent.getHeight() - in.top - in.bottom;
            Dimension buttons = buttonsSize();
            // x is the left edge of the button block, right-aligned inside the insets. For
            // example, a left inset of 2, an inner width of 100 and buttons 32 wide give x = 2 +
            // 100 - 32 = 70.
            int x = in.left + width - buttons.width;
            Dimension n = next.getPreferredSize();
            Dimension p = previous.getPreferredSize();
            if (sideBySide) {
                // Previous sits left of next, and each is centred vertically on its own height.
                previous.setBounds(x, in.top + (height - p.height) / 2, p.width, p.height);
                next.setBounds(x + p.width, in.top + (height - n.height) / 2, n.width, n.height);
            } else {
                // The stacked pair is centred as one block, with next on top and previous directly
                // below it.
                int y = in.top + (height - buttons.height) / 2;
                next.setBounds(x, y, n.width, n.height);
                previous.setBounds(x, y + n.height, p.width, p.height);
            }
            if (editor != null) {
                // The editor fills everything left of the buttons at the full inner height.
                // Math.max keeps its width at 0 rather than negative when the spinner is narrower
                // than the buttons.
                editor.setBounds(in.left, in.top, Math.max(x - in.left, 0), height);
            }
        }
    }
}
