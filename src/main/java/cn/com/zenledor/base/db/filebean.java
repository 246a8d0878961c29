/*
 * Plain holder that DatabaseMgr.selectFile fills from one row; it has no logic, just a getter and
 * setter per field, and the test reads filename, filesize and filecontent back.
 */
package cn.com.zenledor.base.db;

/**
 * A stored file as DatabaseMgr.selectFile reads it: its fields and its BLOB content.
 */
public class filebean
{

    private String fileid;

    private String filename;

    private String filetype;

    /**
     * Holds text even for a numeric column: the test stores FILESIZE 5 and reads back "5".
     */
    private String filesize;

    private String refid;

    /**
     * The setter keeps the array it is given and the getter hands back that same array, so a
     * change made through either reference shows in the bean.
     */
    private byte[] filecontent;

    public String getFileid()
    {
        return fileid;
    }

    public void setFileid(String fileid)
    {
        this.fileid = fileid;
    }

    public String getFilename()
    {
        return filename;
    }

    public void setFilename(String filename)
    {
        this.filename = filename;
    }

    public String getFiletype()
    {
        return filetype;
    }

    public void setFiletype(String filetype)
    {
        this.filetype = filetype;
    }

    public String getFilesize()
    {
        return filesize;
    }

    public void setFilesize(String filesize)
    {
        this.filesize = filesize;
    }

    public String getRefid()
    {
        return refid;
    }

    public void setRefid(String refid)
    {
        this.refid = refid;
    }

    public byte[] getFilecontent()
    {
        return filecontent;
    }

    public void setFilecontent(byte[] filecontent)
    {
        this.filecontent = filecontent;
    }

}
