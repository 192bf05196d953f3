/*
 * A ListFragment subclass that declares two type parameters and no members of its own.
 */
package app.util;

import androidx.fragment.app.ListFragment;

public class GenericFragment<A, B> extends ListFragment {
}
