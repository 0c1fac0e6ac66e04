/*
 * Read-only holder for a film's url, content format and long id; getContentFormat returns the
 * content_format field.
 */
package tv.evrodor.entities.ivi;

/**
 * IviFilm.java
 */

public class IviFilm
{

    private String url;
    private String content_format;
    private long id;

    public String getUrl()
    {
        return url;
    }

    public String getContentFormat()
    {
        return content_format;
    }

    public long getId()
    {
        return id;
    }
}
