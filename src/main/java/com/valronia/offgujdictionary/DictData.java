/*
 * Holds one dictionary entry, the row id with its eng and guj text, filled by DataBaseHelper's
 * readers through the setters and shown by MyAdapter.
 */
package com.valronia.offgujdictionary;

public class DictData {
	
	
	private int d_id;
	private String engWord;
	private String gujWord;
	
	public DictData()
	{
		// Placeholder text stays until the setters replace it; the two-argument constructor leaves
		// d_id at 0.
		d_id = 0;
		engWord = "No Word";
		gujWord = "No Word";
	}
	
    public DictData(String eng,String guj)
    {
        this.engWord = eng;
        this.gujWord = guj;
    }
    
    
    public int getD_id()
    {
    	return this.d_id;
    }
    
    public void setD_id(int d_id)
    {
    	this.d_id = d_id;
    }
    
    
    public String getEngWord()
    {
    	return this.engWord;
    }
    
    public void setEngWord(String eng)
    {
    	this.engWord = eng;
    }
    
    public String getGujWord()
    {
    	return this.gujWord;
    }
    
    public void setGujWord(String guj)
    {
    	this.gujWord = guj;
    }

}
