package cn.com.zenledor.base.db;

/**
 * One argument of a DataBean. type is "String", "Int", "byte", "out" or "cursor"; byte arguments
 * carry their data in content, out and cursor arguments are named.
 */
public class ArgumentBean
{

    private String type;

    private String value;

    private String name;

    private byte[] content;

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public byte[] getContent()
    {
        return content;
    }

    public void setContent(byte[] content)
    {
        this.content = content;
    }

}
