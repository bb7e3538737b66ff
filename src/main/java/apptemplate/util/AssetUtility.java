package apptemplate.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Utility class for locating and handling resources or files in the
 * general asset bundle.
 */
public final class AssetUtility {
    
    /* Private Constructor. */
    private AssetUtility() { }
    
    /**
     * Returns the contents of a raw file. Useful for loading
     * data in the form of JSON, top level XML and other data files
     * bundled with the application.
     * 
     * @param c Context.
     * @param r_resource_id Application raw resource ID.
     * @return A string representation of the data.
     */
    public static String getRawFileContents(Context c, int r_resource_id) {
        
        InputStream inputStream = c.getResources().
                openRawResource(r_resource_id);
        
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(inputStream));
        
        StringBuilder sb = new StringBuilder();
        String line;
        // Every line, including the last, gets the platform line separator appended, so line
        // endings in the file are not kept as they were.
        String newline = System.getProperty("line.separator");
        
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append(newline);
            }
        }
        
        catch (IOException e) {
            // On a read failure the exception message is returned as the string result.
            return e.getLocalizedMessage();
        }
        
        finally {
            // Closing the reader closes the resource stream under it.
            try {
                reader.close();
            } catch (IOException ignore) {
            }
        }
        
        return sb.toString();
    }
}
