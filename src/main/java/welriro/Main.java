/*
 * Entry point that passes the command-line arguments unchanged to PhoenixSplash.main.
 */
package welriro;

public class Main {
	public static void main(String[] args) {
		PhoenixSplash.main(args);
	}

}
