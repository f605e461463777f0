/*
 * Shows a settings-style menu in a RecyclerView and acts on taps by code. Codes 0, 4 and 5
 * navigate through the NavController, 1 opens the store page, 2 shares a link and 3 opens a
 * developer page. onAttach stores the Context in host and onDetach clears it. onViewCreated builds
 * six entries, filters them through AdsFilter when the "ads" flag is false, and passes them to
 * populateList, which needs both binding and host set.
 */
package space.priritor.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import filters.AdsFilter;

import layout.SpaceMenuBinding;

import app.adapters.FilePickerAdapter;

import space.priritor.R;
import space.priritor.pojo.FilePicker;
import space.priritor.utilities.UtilitsKt;

import listeners.FilePickedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class SpaceMenu extends Fragment {

    public SpaceMenuBinding binding;
    public Context host;
    public LinearLayoutManager manager;
    public FilePickerAdapter adapter;
    /**
     * The case order matches the order of the entries built in onViewCreated, and any code outside
     * 0 to 5 does nothing.
     */
    public FilePickedListener listener = new FilePickedListener() {
        @Override
        public void onFilePicked(int code) {
            switch (code) {
                case 0:
                    // findNavController resolves the NavController of the navigation host that
                    // contains this fragment.
                    NavController controller = NavHostFragment.findNavController(SpaceMenu.this);
                    ActionOnlyNavDirections action = new ActionOnlyNavDirections(R.id.settings_action);
                    controller.navigate(action);
                    break;
                case 1:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The market: scheme is tried first; if startActivity throws, for example
                    // because no app handles that scheme, the same intent is retried with the
                    // https store address.
                    try {
                        intent.setData(Uri.parse("market://details?id=" + host.getPackageName()));
                        startActivity(intent);
                    } catch (Exception e) {
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + host.getPackageName()));
                        startActivity(intent);
                    }
                    break;
                case 2:
                    Intent shareIntent  = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The share text is the myApp string followed directly by the store URL, with
                    // no separator added here.
                    String extraText = getString(R.string.myApp) +
                            "https://play.google.com/store/apps/details?id=" +
                            host.getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, extraText);
                    shareIntent.setType("text/plain");
                    // createChooser lets the user pick the target app, with share_va as the
                    // chooser title.
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_va)));
                    break;
                case 3:
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                    startActivity(intent);
                    break;
                case 4:
                    NavController infoController = NavHostFragment.findNavController(SpaceMenu.this);
                    ActionOnlyNavDirections infoAction = new ActionOnlyNavDirections(R.id.info_action);
                    infoController.navigate(infoAction);
                    break;
                case 5:
                    NavController donateController = NavHostFragment.findNavController(SpaceMenu.this);
                    ActionOnlyNavDirections donateAction = new ActionOnlyNavDirections(R.id.donate_action);
                    donateController.navigate(donateAction);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = SpaceMenuBinding.inflate(inflater, container, false);
        return binding.root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once host is cleared, populateList fails through requireNonNull until the fragment is
        // attached again.
        host = null;
    }

    public final void populateList(List<FilePicker> list) {
        // Each call builds a new adapter and layout manager, replacing any set before.
        adapter = new FilePickerAdapter(list, listener);
        binding.recyclerView.setAdapter(adapter);
        manager = new LinearLayoutManager(Objects.requireNonNull(host), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(manager);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        host = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Copying into an ArrayList gives a resizable list, since the Arrays.asList view is
        // fixed-size and rejects removal.
        List<FilePicker> list = new ArrayList<>(Arrays.asList(
                new FilePicker(0, R.drawable.ic_settings, getString(R.string.settings)),
                new FilePicker(0, R.drawable.ic_star, getString(R.string.rate_us)),
                new FilePicker(0, R.drawable.ic_share, getString(R.string.share_app)),
                new FilePicker(0, R.drawable.ic_apps, getString(R.string.other_apps)),
                new FilePicker(0, R.drawable.ic_info, getString(R.string.info)),
                new FilePicker(0, R.drawable.ic_donate, getString(R.string.donate))
        ));

        // The key "ads" defaults to true, so filtering runs only when getBoolean returns false.
        boolean ads = UtilitsKt.getBoolean(host, "ads", true);
        if(!ads) AdsFilter.removeAds(list);

        populateList(list);
    }
}
