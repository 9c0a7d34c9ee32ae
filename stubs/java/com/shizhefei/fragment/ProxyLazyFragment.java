// Stand-in for shizhefei ViewPagerIndicator lazy fragments (com.shizhefei.fragment, androidx): only the members the app calls.
package com.shizhefei.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Lazy page that holds another fragment: the real fragment is created, as a child, only when
 * this page is first shown.
 */
public class ProxyLazyFragment extends LazyFragment {

    private static final String ARG_FRAGMENT_CLASS = "proxy_lazy_fragment_class";
    private static final String ARG_FRAGMENT_ARGS = "proxy_lazy_fragment_args";
    private static final String TAG_FRAGMENT = "proxy_lazy_fragment";
    // Id of the frame holding the real fragment. It only has to be unique within this fragment's
    // own view, and it stays the same across recreation so that a restored child is replaced.
    private static final int CONTAINER_ID = 0x00fe0001;

    public static ProxyLazyFragment lazy(Class<? extends Fragment> fragmentClass, Bundle fragmentArgs) {
        ProxyLazyFragment proxy = new ProxyLazyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FRAGMENT_CLASS, fragmentClass.getName());
        args.putBundle(ARG_FRAGMENT_ARGS, fragmentArgs);
        proxy.setArguments(args);
        return proxy;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        FrameLayout container = new FrameLayout(requireContext());
        container.setId(CONTAINER_ID);
        setContentView(container);

        Bundle args = requireArguments();
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(
                requireContext().getClassLoader(), args.getString(ARG_FRAGMENT_CLASS));
        fragment.setArguments(args.getBundle(ARG_FRAGMENT_ARGS));
        fragmentManager.beginTransaction().replace(CONTAINER_ID, fragment, TAG_FRAGMENT).commit();
    }
}
