/*
 * Holds the settings for one PDF signing run and carries it out with the com.lowagie PDF library.
 * Callers fill the fields, then call doSign. doSign takes the input file and output directory from
 * UtilJob's static fields and loads the first entry of a PKCS#12 keystore. It then either adds an
 * empty signature field or signs through sign. An I/O failure is shown through
 * MergeJob.initDialog3, and the other checked failures are only logged.
 */
package welriro;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfAnnotation;
import com.lowagie.text.pdf.PdfFormField;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfSignatureAppearance;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfString;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SignateJob {
	
	String fiFiSg, fiDiSg, fiAllSg;
	String seFiSg, seDiSg, seAllSg;
	String pfFiSg, pfDiSg, pfAllSg;
	String deFiSg, deDiSg, deAllSg;
	String slFiSg, slDiSg, slAllSg;
	String imFiSg, imDiSg, imAllSg;
	String outFiSg, outDiSg, outAllSg;
	String reasonSg, locationSg;
	String pfxPassSg, certSecSg, noCertSg;
	String descriSg;
	boolean tscSg;
	String tscNameSg, tscUrlSg, tscUsrSg, tscPassSg;
	boolean tscLogSg;
	boolean ocspSg;
	String derPassSg;
	/**
	 * These are the corner coordinates of the signature box in PDF units, given to Rectangle as
	 * lower-left x, lower-left y, upper-right x and upper-right y; for example 36, 700, 236, 750
	 * gives a box 200 wide and 50 high.
	 */
	float ulX, ulY, lrX, lrY;
	/**
	 * blankSg outranks newSg, and with neither set the field named Signature1 is signed; detachSg
	 * picks WINCER_SIGNED over SELF_SIGNED, and addSg turns on append mode in sign.
	 */
	boolean blankSg, newSg, addSg, detachSg, invisSg, sealSg, waterSg;
	int pageSg, sealScSg;
	float opacitySg;

	/**
	 * Strings start empty rather than null so the concat and isEmpty calls in doSign work without
	 * null checks; pageSg starts at 1 because PDF pages are numbered from 1.
	 */
	SignateJob(){
		
		fiFiSg = "";
		fiDiSg = "";
		fiAllSg = "";
		seFiSg = "";
		seDiSg = "";
		seAllSg = "";
		pfFiSg = "";
		pfDiSg = "";
		pfAllSg = "";
		deFiSg = "";
		deDiSg = "";
		deAllSg = "";
		slFiSg = "";
		slDiSg = "";
		slAllSg = "";
		imFiSg = "";
		imDiSg = "";
		imAllSg = "";
		outFiSg = "";
		outDiSg = "";
		outAllSg = "";
		reasonSg = ""; 
		locationSg = "";
		pfxPassSg = "";
		certSecSg = "";
		noCertSg = "";
		descriSg = "";
		tscSg = false;
		tscNameSg = "";
		tscUrlSg = "";
		tscLogSg = false;
		tscUsrSg = "";
		tscPassSg = "";
		ocspSg = false;
		derPassSg = "";
		ulX = 0f;
		ulY = 0f;
		lrX = 0f;
		lrY = 0f;
		blankSg = false; 
		newSg = false; 
		addSg = false; 
		detachSg = false;
		invisSg = false;
		sealSg = false;
		waterSg = false;
		pageSg = 1;
		sealScSg = 50;
		opacitySg = 0.5f;
		
	}
	
	/**
	 * Restores the constructor defaults for reuse, except for the fiFiSg, fiDiSg and fiAllSg
	 * fields, which doSign overwrites from UtilJob on every run.
	 */
	void initSignateJob() {
		
		seFiSg = "";
		seDiSg = "";
		seAllSg = "";
		pfFiSg = "";
		pfDiSg = "";
		pfAllSg = "";
		deFiSg = "";
		deDiSg = "";
		deAllSg = "";
		slFiSg = "";
		slDiSg = "";
		slAllSg = "";
		imFiSg = "";
		imDiSg = "";
		imAllSg = "";
		outFiSg = "";
		outDiSg = "";
		outAllSg = "";
		reasonSg = ""; 
		locationSg = "";
		pfxPassSg = "";
		certSecSg = "";
		noCertSg = "";
		descriSg = "";
		tscSg = false;
		tscNameSg = "";
		tscUrlSg = "";
		tscLogSg = false;
		tscUsrSg = "";
		tscPassSg = "";
		ocspSg = false;
		derPassSg = "";
		ulX = 0f;
		ulY = 0f;
		lrX = 0f;
		lrY = 0f;
		blankSg = false; 
		newSg = false; 
		addSg = false; 
		detachSg = false;
		invisSg = false;
		sealSg = false;
		waterSg = false;
		pageSg = 1;
		sealScSg = 50;
		opacitySg = 0.5f;
		
	}
	
	void doSign() {

		String e1 = "", e2 = "";
		
		float llx = ulX, lly = ulY, urx = lrX, ury = lrY;
		
		// Paths are joined as directory, slash and file name, so directory "/tmp" with file
		// "a.pdf" gives "/tmp/a.pdf"; pfDiSg and pfFiSg must be set by the caller beforehand.
		fiDiSg = UtilJob.fiDiUt;
		fiFiSg = UtilJob.fiFiUt;
		fiAllSg = fiDiSg.concat("/" + fiFiSg);
		pfAllSg = pfDiSg.concat("/" + pfFiSg);
		
		outDiSg = UtilJob.outDiUt;
		// Each run writes to a newly named file in the output directory, so the input file is
		// never overwritten.
		outFiSg = UtilJob.makeName(16);
		outAllSg = outDiSg.concat("/" + outFiSg);
		
		try {
			
	        PdfReader reader = new PdfReader(fiAllSg);
	        FileOutputStream fout = new FileOutputStream(outAllSg);
			KeyStore ks = KeyStore.getInstance("pkcs12");
			// The same pfxPassSg opens both the keystore and the private key below.
			ks.load(new FileInputStream(pfAllSg), pfxPassSg.toCharArray());
			// Only the first alias is used, so a keystore holding several entries signs with
			// whichever entry it lists first.
			String alias = ks.aliases().nextElement();
			PrivateKey key = (PrivateKey) ks.getKey(alias, pfxPassSg.toCharArray());
			Certificate[] chain = ks.getCertificateChain(alias);
		
			if(blankSg) {

				// Adds an empty signature field on the first page
				PdfStamper stp = new PdfStamper(reader, fout, '\0', true);
		        // The stamper runs in append mode, and '\0' keeps the file's PDF version, so the
		        // field is added as an update and the original bytes stay unchanged.
		        PdfFormField sig = PdfFormField.createSignature(stp.getWriter());
		        sig.setWidget(new Rectangle(llx, lly, urx, ury), null);
		        sig.setFlags(PdfAnnotation.FLAGS_PRINT);
		        // The default appearance sets Helv at size 0, meaning automatic size, with a black
		        // gray-level fill.
		        sig.put(PdfName.DA, new PdfString("/Helv 0 Tf 0 g"));
		        // The field is named Signature1, the same name the final branch signs, so one run
		        // can add the field and a later run can fill it.
		        sig.setFieldName("Signature1");
		        sig.setPage(1);
		        stp.addAnnotation(sig, 1);
		        stp.close();
		        
			} else if(newSg) {
				
				// When the rectangle and the field name are both null, sign makes an invisible
				// signature.
				if(invisSg) {
					
					if(detachSg) {sign(reader, fout, key, chain, PdfSignatureAppearance.WINCER_SIGNED, null, null);} else {sign(reader, fout, key, chain, PdfSignatureAppearance.SELF_SIGNED, null, null);}
					
				} else {
					
					if(detachSg) {sign(reader, fout, key, chain, PdfSignatureAppearance.WINCER_SIGNED, new Rectangle(llx, lly, urx, ury), null);} else {sign(reader, fout, key, chain, PdfSignatureAppearance.SELF_SIGNED, new Rectangle(llx, lly, urx, ury), null);}
					
				}

			} else {
				
				// Both paths sign the existing Signature1 field without a rectangle, so the
				// field's own widget decides where the signature appears.
				if(invisSg) {

					if(detachSg) {sign(reader, fout, key, chain, PdfSignatureAppearance.WINCER_SIGNED, null, "Signature1");} else {sign(reader, fout, key, chain, PdfSignatureAppearance.SELF_SIGNED, null, "Signature1");}
					
				} else {
						
					if(detachSg) {sign(reader, fout, key, chain, PdfSignatureAppearance.WINCER_SIGNED, null, "Signature1");} else {sign(reader, fout, key, chain, PdfSignatureAppearance.SELF_SIGNED, null, "Signature1");}
						
				}
				
			}
			
		} catch (IOException e) {

			// Only I/O failures reach the dialog, with an added hint; the other exceptions go to
			// the logger only.
			e2 = e.getMessage();
			e2 = e2.concat("\nI can't do anything about it.\nWait a minute! In second thought perhaps it is open somewhere or something?");
			System.out.println("\terror2:    " + e.getMessage());
			
		} catch (KeyStoreException ex) {
			Logger.getLogger(SignateJob.class.getName()).log(Level.SEVERE, null, ex);
		} catch (NoSuchAlgorithmException ex) {
			Logger.getLogger(SignateJob.class.getName()).log(Level.SEVERE, null, ex);
		} catch (CertificateException ex) {
			Logger.getLogger(SignateJob.class.getName()).log(Level.SEVERE, null, ex);
		} catch (UnrecoverableKeyException ex) {
			Logger.getLogger(SignateJob.class.getName()).log(Level.SEVERE, null, ex);
		} catch (DocumentException ex) {
			Logger.getLogger(SignateJob.class.getName()).log(Level.SEVERE, null, ex);
		}

		
		// With both messages present, they are joined with a newline and shown in one dialog.
		if(!e1.isEmpty() && !e2.isEmpty()) MergeJob.initDialog3(e1.concat("\n".concat(e2)));
		if(!e1.isEmpty() && e2.isEmpty()) MergeJob.initDialog3(e1);
		if(e1.isEmpty() && !e2.isEmpty()) MergeJob.initDialog3(e2);

	}
	
	/**
	 * Signs a copy of the reader's PDF with key and chain under filter: WINCER_SIGNED when detached,
	 * else SELF_SIGNED. The signature shows in rect on page pageSg, or signs the existing field of
	 * that name, or is invisible when both are null.
	 */
	private void sign(PdfReader reader, FileOutputStream fout, PrivateKey key, Certificate[] chain,
			PdfName filter, Rectangle rect, String field) throws IOException, DocumentException {
		// A null temp file keeps the work in memory, and addSg appends an incremental update that
		// leaves earlier signatures intact.
		PdfStamper stp = PdfStamper.createSignature(reader, fout, '\0', null, addSg);
		PdfSignatureAppearance sap = stp.getSignatureAppearance();
		// The null passed here means no CRL list is attached.
		sap.setCrypto(key, chain, null, filter);
		sap.setReason(reasonSg);
		sap.setLocation(locationSg);
		if(rect != null) sap.setVisibleSignature(rect, pageSg, null);
		if(field != null) sap.setVisibleSignature(field);
		stp.close();
	}
	
}
