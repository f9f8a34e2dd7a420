package com.dornevia.lyricalvideos.videostatusapp.DataProvider;

import java.io.Serializable;

/**
 * One video of a list: its title, where it plays from and its thumbnail. Serializable, since the
 * whole list goes to VideoViewActivity through putExtra.
 */
public class DataProvider implements Serializable
{
    private String title;
    private String videoUrl;
    private String thum;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getVideoUrl()
    {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl)
    {
        this.videoUrl = videoUrl;
    }

    public String getThum()
    {
        return thum;
    }

    public void setThum(String thum)
    {
        this.thum = thum;
    }
}
