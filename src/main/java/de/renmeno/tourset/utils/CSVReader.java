/*
 * Builds a list of country names. The bundled Laenderliste.csv asset is copied into the cache
 * directory, and the text before the first comma on each line is appended after a prompt string.
 */
package de.renmeno.tourset.utils;

import de.renmeno.tourset.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CSVReader {
	
	public static ArrayList<String> countriesFromFile(){
		File countryCSVFile = null;
		countryCSVFile = new File(ADACToursetsApplication.getAppContext().getCacheDir()+"/Laenderliste.csv");
		
		// The asset is copied only when the cached file is missing, so later calls reuse the
		// cached copy; a failure while copying is rethrown as an unchecked exception.
		if(!countryCSVFile.exists()){
			try{
		    	InputStream inputStream = ADACToursetsApplication.getAppContext().getAssets().open("Laenderliste.csv");		    	   

		        int size = inputStream.available();
		        byte[] buffer = new byte[size];
		        inputStream.read(buffer);
		        inputStream.close();
		        
		        FileOutputStream fos = new FileOutputStream(countryCSVFile);		        
		        fos.write(buffer);		        
		        fos.close();				
			}catch(Exception ex){
				throw new RuntimeException(ex);
			}
		}
		 
		String CSV_PATH = countryCSVFile.getPath();
		
		ArrayList<String> countries = new ArrayList<String>();
		countries.add(ADACToursetsApplication.getAppContext().getString(R.string.country_prompt));
		BufferedReader bufferReader = null;
		
		try{
			bufferReader = new BufferedReader(new FileReader(CSV_PATH));		
			
			String line = bufferReader.readLine();
			
			while(line != null){
				// Only the first comma-separated field is kept, so an empty line adds an empty
				// entry; read errors are printed and the list built so far is returned.
				String entry = line.split(",")[0];
				countries.add(entry);
				line = bufferReader.readLine();
			}
			
		}catch(FileNotFoundException ex){
			ex.printStackTrace();
		}catch(IOException ex){
			ex.printStackTrace();
		}finally{
			if(bufferReader != null){
				try{
					bufferReader.close();
				}catch(IOException ex){
					ex.printStackTrace();
				}
			}
		}
		return countries;		
	}
}
