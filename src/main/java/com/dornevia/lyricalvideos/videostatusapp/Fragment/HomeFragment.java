package com.dornevia.lyricalvideos.videostatusapp.Fragment;

/**
 * The home tab: the videos of every category of the video feed.
 */
public class HomeFragment extends TrandingFragment
{
    public HomeFragment()
    {
        super(null);
    }
}
