/*
 * Pulls page numbers out of bookmark text in which each number sits between "Page=" and the
 * following "XYZ".
 */
package welriro;

public class ParseBookmarks {
    
    ParseBookmarks() {
    }
    
    /**
     * Parses the first such number: for "Page=12 XYZ", start is 0 and end is 8, so substring(5, 8)
     * is "12 " and the result is 12. Without "Page=", start runs past the text and substring
     * throws. Without "XYZ", the whole rest of the text is parsed.
     */
    static int runApp(String text) {
        
        System.out.println(text.length() + "\thello :\t" + text);
        
        // the page number lies between "Page=" and "XYZ"
        int end = text.length();
        int start = text.length();
        for(int i = 0; i < text.length(); i =( i + 1)) {
            if (i == text.indexOf("Page=")) {
                start = i;
                break;
            }
        }
        for(int i = 0; i < text.length(); i =( i + 1)) {
            if (i == text.indexOf("XYZ")) {
                end = i;
                break;
            }
        }
        start += ("Page=").length();
        String thisStr = text.substring(start, end);
        end = Integer.parseInt(thisStr.trim());
        return end;
    }
    
    /**
     * Makes one slot per "Page=" in text; each pass parses the next occurrence, so slot ct holds
     * the number of the (ct+1)th "Page=".
     */
    static int[] runParse(String text) { 
       
        int len = numOfPage(text);
        int[] pages = new int[len];
        
        for (int ct = 0; ct < len; ct = (ct + 1)) {
            
        int end = text.length();
        int start = text.length();
        for(int i = 0; i < text.length(); i =( i + 1)) {
            if (i == text.indexOf("Page=")) {
                start = i;
                break;
            }
        }
        for(int i = 0; i < text.length(); i =( i + 1)) {
            // The search for "XYZ" begins at this "Page=", so a marker earlier in the text is
            // skipped.
            if (i == text.indexOf("XYZ", start)) {
                end = i;
                break;
            }
        }
        start += ("Page=").length();
        String thisStr = text.substring(start, end);
        end = Integer.parseInt(thisStr.trim());
           pages[ct] = end;  
           // Cutting the text just after this "Page=" lets the next pass find the following one,
           // so "Page=1 XYZ Page=4 XYZ" yields {1, 4}.
           text = text.substring(start);
       }
        return pages;
    }
    
    /**
     * Counts non-overlapping matches by resuming the search just past each one; empty text gives
     * 0.
     */
    static int numOfPage(String text) {
        int lastIndex = 0;
        int count = 0;
        while(lastIndex != -1){
            lastIndex = text.indexOf("Page=",lastIndex);
            if(lastIndex != -1) {
                count ++;
                lastIndex += "Page=".length();
            }
        }
        return count;
    }

}
