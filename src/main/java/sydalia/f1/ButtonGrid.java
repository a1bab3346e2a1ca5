package sydalia.f1;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextComponent;

public abstract class ButtonGrid extends Canvas {

    private static final int DEFAULT_MARGIN = 2;
    private static final int CELL_PADDING = 8;

    private int cellWidth = 20;
    private int cellHeight = 20;
    private int reserved1;
    private int reserved2;
    private int margin;
    TextComponent statusField;
    String[] tips;
    int lastHover = -1;

    // Derived values
    private int cellCount;
    private int rows;
    private int columns;

    // Subclasses may want to directly access these values
    protected boolean[] enabled;

    /**
     * Override this method to provide the specific drawing behaviour
     */
    abstract void drawContent(Graphics g, int n, Rectangle r);

    /**
     * This method is called when a cell is clicked on
     */
    public abstract void cellClicked(int n);

    /**
     * Override to indicate that a cell should be drawn in the raised state.
     */
    public abstract boolean isChecked(int n);

    abstract void refreshCell(int n);

    /**
     * Creates a grid of square 20x20 cells.
     */
    public ButtonGrid(int rows, int columns) {
        this(rows, columns, 20, 20, 0, 0, DEFAULT_MARGIN);
    }

    /**
     * Creates a grid of square cells.
     */
    public ButtonGrid(int rows, int columns, int cellSize) {
        this(rows, columns, cellSize, cellSize, 0, 0, DEFAULT_MARGIN);
    }

    /**
     * Creates a grid of buttons.
     */
    public ButtonGrid(int rows, int columns, int cellWidth, int cellHeight) {
        this(rows, columns, cellWidth, cellHeight, 0, 0, DEFAULT_MARGIN);
    }

    /**
     * Creates a grid of buttons.
     */
    public ButtonGrid(int rows, int columns, int cellWidth, int cellHeight, int reserved1Width, int reserved2Width) {
        this(rows, columns, cellWidth, cellHeight, reserved1Width, reserved2Width, DEFAULT_MARGIN);
    }

    /**
     *  @param rows: The number of rows of cells
     *  @param columns: The number of columns of cells
     *  @param cellWidth: The width of an individual cell in the grid.
     */
    public ButtonGrid(int rows, int columns, int cellWidth, int cellHeight, int reserved1Width, int reserved2Width, int margin) {
        super();
        this.rows = rows;
        this.columns = columns;
        cellCount = rows * columns;
        this.cellWidth = cellWidth + CELL_PADDING;
        this.cellHeight = cellHeight + CELL_PADDING;
        reserved1 = reserved1Width;
        reserved2 = reserved2Width;
        this.margin = margin;
        resize(this.cellWidth * columns + (margin * 2), this.cellHeight * rows + (margin * 2));
        setBackground(Color.lightGray);
        enabled = new boolean[columns * rows];

        // Set all cells enabled by default
        for (int i = 0; i < columns * rows; i++) {
            enabled[i] = true;
        }
    }

    /**
     * Associates the button grid with a status field, thereby introducing
     * help tooltips that normally appear on a Windows toolbar.
     */
    public void setStatus(TextComponent statusField, String[] tips) {
        this.statusField = statusField;
        this.tips = tips;
    }

    public void setCellSize(int width, int height) {
        cellWidth = width + CELL_PADDING;
        cellHeight = height + CELL_PADDING;
        resize(cellWidth * columns + (margin * 2), cellHeight * rows + (margin * 2));
        repaint();
    }

    /**
     * Disables the indicated cell.
     */
    public void disableCell(int n) {

        if (n >= cellCount) {
            return;
        }

        enabled[n] = false;

        Graphics g = getGraphics();

        if (g != null) {
            clearCell(g, n);
            drawEmptyCell(g, n);
            g.dispose();
        }
    }

    /**
     * Enables the indicated cell.
     */
    public void enableCell(int n) {
        if (n >= cellCount) {
            return;
        }

        enabled[n] = true;

        Graphics g = getGraphics();

        if (g != null) {

            if (isChecked(n)) {
                drawUpCell(g, n);
            } else {
                drawDownCell(g, n);
            }
            g.dispose();
        }
    }

    /**
     * Draws the grid, adjusting the states of each cell.
     */
    public void paint(Graphics g) {
        Dimension sz = size();

        g.setColor(Color.lightGray);
        g.draw3DRect(0, 0, sz.width - 1, sz.height - 1, true);

        for (int i = 0; i < cellCount; i++) {
            if (!enabled[i]) {
                drawEmptyCell(g, i);
            } else if (isChecked(i)) {
                drawUpCell(g, i);
            } else {
                drawDownCell(g, i);
            }
        }
    }

    void drawEmptyCell(Graphics g, int n) {
        Rectangle r = cellBounds(n);

        g.setColor(Color.darkGray);
        g.draw3DRect(r.x, r.y, r.width, r.height, false);
    }

    /**
     * Draws a cell in the unpressed state.
     */
    void drawUpCell(Graphics g, int n) {
        Rectangle r = cellBounds(n);

        if (g != null && r != null) {
            g.setColor(Color.lightGray);
            g.draw3DRect(r.x, r.y, r.width, r.height, true);

            drawContent(g, n, innerBounds(n, true));
        }
    }

    /**
     * Draws a cell in the pressed state.
     */
    void drawDownCell(Graphics g, int n) {
        Rectangle r = cellBounds(n);

        g.setColor(Color.darkGray);
        g.draw3DRect(r.x, r.y, r.width, r.height, false);

        drawContent(g, n, innerBounds(n, false));
    }

    public void clearCell(Graphics g, int n) {
        Rectangle r = cellBounds(n);

        if (g != null && r != null) {
            g.clearRect(r.x, r.y, r.width, r.height);
        }
    }

    /**
     * Returns the actual bounds (in pixels) of the indicated cell
     */
    public Rectangle cellBounds(int n) {
        int x = n % columns;
        int y = n / columns;

        return new Rectangle(
            (x * cellWidth + margin),
            (y * cellHeight + margin),
            cellWidth - 1,
            cellHeight - 1
        );
    }

    public Rectangle innerBounds(int n, boolean b) {
        int x = n % columns;
        int y = n / columns;
        int offset = b ? 0 : 1;

        return new Rectangle(
            (x * cellWidth + margin + (CELL_PADDING / 2) + offset),
            (y * cellHeight + margin + (CELL_PADDING / 2) + offset),
            cellWidth - CELL_PADDING,
            cellHeight - CELL_PADDING
        );
    }

    /**
     * Returns the origin of the indicated cell
     */
    public Point cellOrigin(int n) {
        int x = n % columns;
        int y = n / columns;

        return new Point(x * cellWidth, y * cellHeight);
    }

    /**
     * Determines which cell is at pixel x,y
     */
    protected int cellAt(int x, int y) {
        int r = -1; // assume a failure to identify the cell

        // Only under the button sets?
        if (x > margin
            && x < (margin + (cellWidth * columns))
            && y > margin
            && y < (margin + (cellHeight * rows))) {
            x = (x - margin) / cellWidth;
            y = (y - margin) / cellHeight;
            r = x + (y * columns);
        }

        return r;
    }

    public boolean mouseDown(Event e, int x, int y) {
        int n = cellAt(x, y);

        if (n != -1 && enabled[n]) {
            cellClicked(n);
        }

        return true;
    }

    public boolean mouseMove(Event e, int x, int y) {
        if (statusField != null && tips != null) {
            int n = cellAt(x, y);

            if (n >= 0 && n != lastHover && n < tips.length) {
                lastHover = n;

                if (tips[n] != null && tips[n].length() > 0) {
                    statusField.setText(tips[n]);
                } else {
                    statusField.setText("");
                }
            } else if (n == -1) {
                statusField.setText("");
                lastHover = n;
            }
        }

        return true;
    }
}
