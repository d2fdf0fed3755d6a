/*
 * Starts the program by constructing a MainWindow, with nothing else.
 */
package com.calrolor.core;

public class CalroLorLauncher 
{
    public static void main(String[] args) {    
    	
        // Command-line arguments are ignored, and no reference to the window is kept.
        new MainWindow();      
    } 

}
