/*
 * Contract for a host that exposes its toolbar, its search state and a refresh action.
 */
package app.ui;

import androidx.appcompat.widget.Toolbar;

public interface ToolbarHost {
    Toolbar getToolbar();

    boolean isSearchActive();

    void refresh();
}
