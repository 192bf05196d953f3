package core.common.ui.view;

/**
 * Base type of the views that presenters drive.
 */
public interface BaseView {
}
