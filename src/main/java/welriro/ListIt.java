/*
 * Holds an int, an object, from and to page strings, and optional bookmark text.
 */
package welriro;

class ListIt {
	int inL;
	Object obLi;
	String frPage, toPage, bookm;

	ListIt(){}

	/**
	 * This constructor leaves bookm null.
	 */
	ListIt(int x, Object o, String from, String to){
		inL = x; obLi = o; frPage = from; toPage = to;
	}

	ListIt(int x, Object o, String from, String to, String bookmark){
		inL = x; obLi = o; frPage = from; toPage = to; bookm = bookmark;
	}
}
