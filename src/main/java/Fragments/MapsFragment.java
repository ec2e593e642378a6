/*
 * Inflates the map screen and records the ride request id from the hosting activity's intent in
 * the static req_id. When the fragment's arguments carry ShowButtons "yes", it also reveals the
 * chat button, which opens ChatScreen.
 */
package Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import captain.razicar.driver.razicar.ChatScreen;
import captain.razicar.driver.razicar.R;

// The map is a plain placeholder: a map renderer is a host that is not rebuilt here.
public class MapsFragment extends Fragment {
    /**
     * Static, so the id is shared through the class rather than through one fragment; ChatTest
     * sets it before opening ChatScreen.
     */
    public static String req_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maps, container, false);

        String request_id = getActivity().getIntent().getStringExtra("request_id");
        // Only a present extra replaces the id, so an intent without request_id leaves an earlier
        // ride's id in place.
        if (request_id != null) {
            req_id = request_id;
        }

        if (getArguments() != null && "yes".equals(getArguments().getString("ShowButtons"))) {
            View chat = view.findViewById(R.id.btn_chat);
            chat.setVisibility(View.VISIBLE);
            chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ChatScreen.class));
                }
            });
        }
        return view;
    }
}
