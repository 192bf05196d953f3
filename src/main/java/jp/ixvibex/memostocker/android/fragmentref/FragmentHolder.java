/*
 * Holds a fragment through a weak reference, so the holder does not keep it from being
 * garbage-collected.
 */
package jp.ixvibex.memostocker.android.fragmentref;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 *  Fragment holder.
 */
public class FragmentHolder<T extends Fragment> {

    /**
     * get() returns null once the fragment has been collected, so subclasses must check it.
     */
    protected WeakReference<T> fragment;

    /**
     * Constructor.
     *
     * @param fragment
     *      Fragment
     */
    protected FragmentHolder(T fragment) {
        this.fragment = new WeakReference<>(fragment);
    }

}
