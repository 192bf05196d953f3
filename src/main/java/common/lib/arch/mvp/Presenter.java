package common.lib.arch.mvp;

/**
 * Base type of the presenters.
 */
public interface Presenter {
}
