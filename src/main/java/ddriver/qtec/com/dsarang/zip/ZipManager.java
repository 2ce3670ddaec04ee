/*
 * Writes files into the DSKBBohum folder of the app-specific external files directory, and one
 * method writes to a test2 folder under shared external storage. The class is a lazily built
 * singleton: getInstance creates the object and runs init, which takes its context from
 * AppManager's activity. The methods that resolve DSKBBohum depend on that context. addFile opens
 * the named output file and records the name with a list of paths. The compress overloads write
 * raw or string bytes to a named file and return it, and delete removes a named file.
 */
package ddriver.qtec.com.dsarang.zip;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import ddriver.qtec.com.dsarang.manager.AppManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipOutputStream;

public class ZipManager{

		AppManager mApp;
		Context mContext;
	
	    private static ZipManager m_pThis;
	    /**
	     * The first call creates and initialises the instance, so the context is captured once;
	     * later calls return the same object.
	     */
	    public static ZipManager getInstance() {
	    	if (m_pThis == null) {
	    		m_pThis = new ZipManager ();
	    		m_pThis.init();
	    	}

	    	return m_pThis;
	    }
	    
	    
	    
	    String mZipFileName;
	    Vector<String> mListFilePath;
	    
	    public ZipManager()
	    {
	    }
	    
	    public void init()
	    {
	    	mListFilePath = new Vector<String>();
	    	mApp = AppManager.getInstance();
		    mContext = mApp.getActivity();
	    }
	    /**
	     * Clears the previous path list first. The zip named filename, in DSKBBohum, is opened for
	     * writing, which creates or truncates it; the files to be zipped are only listed.
	     */
	    public void addFile( String filename, String... paths)
	    {
	    	mListFilePath.clear();
	    	
    		FileOutputStream fout;
    		try { 
    			fout = new FileOutputStream(new File(mContext.getExternalFilesDir("DSKBBohum"), filename));
    			
    			ZipOutputStream zos = new ZipOutputStream(fout);
    			
    			GZIPOutputStream out = new GZIPOutputStream(fout);
    			// the gzip stream is finished first, so that closing the zip stream, which closes
    			// the file, leaves the gzip stream nothing to write when it is closed
    			out.finish();
    			zos.close();
    			out.close();

    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
	    	// The name and paths are recorded even when opening the file failed, since both
	    	// catches only print the trace.
	    	mZipFileName = filename;
	    	
	    	// Paths are kept in the given order, duplicates included; passing no paths leaves the
	    	// list empty.
	    	for ( String str : paths)
	    	{
	    		mListFilePath.add(str);
	    	}
	    }
	    
	    public void setZipFile()
	    {
	    	
	    
	    }
	    
	    /**
	     * Deletes the file of that name in DSKBBohum; a slot never filled passes null and deletes
	     * nothing.
	     */
	    public  void delete(String realFolder) {
			if (realFolder == null) return;
			File dir = new File(mContext.getExternalFilesDir("DSKBBohum").getPath(), realFolder);

			// File.delete returns false for a missing file or a non-empty directory; each outcome
			// is logged under the tag Zipmanager.
			if(dir.delete())
			{
				Log.d("Zipmanager", "성공");
			}else{
				Log.d("Zipmanager", "실패");
			}
	    }
	    
	    
	    /**
	     * Writes the bytes unchanged to fileName. On an I/O error the trace is printed and null is
	     * returned.
	     */
	    public File compress(byte[] paths, String fileName) {
	    	File imageFolder = null;
	    	
	    	imageFolder = new File(mContext.getExternalFilesDir("DSKBBohum").getPath());
	    	
	    	// mkdir creates only the last folder level, unlike the mkdirs used by the other
	    	// methods.
	    	if (!imageFolder.exists()) {
	    		imageFolder.mkdir();
	    	}

	    	File fileForDown = new File(imageFolder, fileName);
	    	
	    	
	    	
	    	FileOutputStream fx = null;
		    try{
		    	// Opening truncates an existing file of the same name, so each call replaces its
		    	// contents.
		    	fx = new FileOutputStream (fileForDown);
		    	fx.write(paths);
		    	fx.flush();
		    	fx.close();
		    }
		    catch( FileNotFoundException e ){
		    	e.printStackTrace();
		    	return null;
		    }
		    catch( IOException e ){
		    	e.printStackTrace();
		    	return null;
		    }
	    	return fileForDown;
	    	
	    }
	    public File compress(String paths, String fileName) {
	    	File imageFolder = null;
	    	
	    	imageFolder = new File(mContext.getExternalFilesDir("DSKBBohum").getPath());
	    	imageFolder.mkdirs();
	        
	    	File fileForDown = new File(imageFolder, fileName);
	    	
	    	
	    	
	    	FileOutputStream fx = null;
		    try{
		    	fx = new FileOutputStream (fileForDown);
		    	// getBytes uses the platform default charset, which is UTF-8 on Android.
		    	fx.write(paths.getBytes());
		    	fx.flush();
		    	fx.close();
		    }
		    catch( FileNotFoundException e ){
		    	e.printStackTrace();
		    	return null;
		    }
		    catch( IOException e ){
		    	e.printStackTrace();
		    	return null;
		    }
	    	return fileForDown;
	    	
	    }
	    public void test( byte[] paths1)
	    {
	    	byte[] abc;
	    	ByteArrayOutputStream out = new ByteArrayOutputStream();

			out.write(paths1, 0, paths1.length);
			// Flag 0 is Base64.DEFAULT, which wraps lines; each 3 input bytes become 4 Base64
			// characters.
			String test = Base64.encodeToString(out.toByteArray(), 0);

	    	// The length is only an initial capacity; the buffer grows as gzip output is written.
	    	ByteArrayOutputStream bos = new ByteArrayOutputStream(test.length());
	    	try {
				GZIPOutputStream gzos = new GZIPOutputStream(bos);
	    			abc = test.getBytes();
		    		gzos.write(abc);
		    		// Closing the gzip stream writes its trailer, so bos holds complete gzip data
		    		// afterwards.
		    		gzos.close();
			} catch (IOException e) {
			}
	    	abc = bos.toByteArray();
	    	
	    	FileOutputStream fx = null;
	    	
	    	File imageFolder = null;
	    	
	    	imageFolder = new File(mContext.getExternalFilesDir("DSKBBohum").getPath());
	    	imageFolder.mkdirs();    	
	        
	    	// The name is fixed, so every call overwrites the same file with the gzip bytes.
	    	File fileForDown = new File(imageFolder, "qwerw3.zip");
	    	try{
	    		fx = new FileOutputStream (fileForDown);
	    		fx.write(abc);
	    		fx.flush();
	    		fx.close();
	    	}
	    	catch( FileNotFoundException e ){
	    		e.printStackTrace();
	    	}
	    	catch( IOException e ){
	    		e.printStackTrace();
	    	}
	    	
	    }
	    public void makeFile( byte[] paths1, String file)
	    {
	    	FileOutputStream fx = null;
	    	File imageFolder = null;

	    	// This path is built from shared external storage rather than mContext, so it needs no
	    	// context from init.
	    	imageFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/test2");
	    			imageFolder.mkdirs();    	
	    	        
	    	File fileForDown = new File(imageFolder, file);
	    	try{
	    		fx = new FileOutputStream (fileForDown);
	    		fx.write(paths1);
	    		fx.flush();
	    		fx.close();
	    	}
	    	catch( FileNotFoundException e ){
	    		e.printStackTrace();
	    	}
	    	catch( IOException e ){
	    		e.printStackTrace();
	    	}
	    	
	    }
}
