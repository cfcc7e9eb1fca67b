/*
 * Declares a Fragment subclass that adds no members to its base.
 */
package app.ui;

import androidx.fragment.app.Fragment;

public class ContentFragment extends Fragment {



}
