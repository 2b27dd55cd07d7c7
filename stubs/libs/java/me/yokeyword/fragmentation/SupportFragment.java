// Stand-in for the Fragmentation library's SupportFragment: here just a plain support Fragment.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
}
