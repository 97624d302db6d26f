/*
 * Provides sample-by-sample signal filters behind the shared IFirFilter interface: a caller builds
 * one filter object, then passes one sample per filtering call and gets one filtered sample back.
 * Each nested class holds its coefficient table and builds its working stages in initializeFilter,
 * which its constructor calls, so a new object can filter at once and calling initializeFilter
 * again replaces the stages. The stages are DmcFirBaseFilter objects built from a float table and
 * DmcDf2SosFilter objects chosen by a SosFilterForm value, chained in a fixed order per class. The
 * stage objects persist across calls for the life of the filter object.
 */
package com.sec.dmc.hsl.android.healthcover;

import android.util.Log;

public class DmcFirFilter {
	/**
	 * Contract for every filter here: initializeFilter builds or rebuilds the internal stages, and
	 * filtering maps one input sample to one output sample.
	 */
	public interface IFirFilter {
		void initializeFilter();
		float filtering(float fInput);
	}
	
	/**
	 * Log tag, used only by the coefficient-sum logging in ECGFilterFor250Hz.initializeFilter.
	 */
	private static final String TAG = "DmcFirFilter";

	/**
	 * Returns a new PPGFilterFor100Hz on each call, so every caller gets its own stage object
	 * rather than a shared one.
	 */
	PPGFilterFor100Hz getPPGFilter() {
		return new PPGFilterFor100Hz();
	}

	// PPG Filter for 100Hz
	public static class PPGFilterFor100Hz implements IFirFilter {

		// Filter class
		private DmcFirBaseFilter filterPPG;

		// filter coeff.
		protected final float[] mFilterCoef = { -0.0043882523F, -0.007820828F, -0.015870467F, -0.022082154F,
				-0.021112889F, -0.013348367F, -0.00498849F, -0.0032062116F, -0.010118531F, -0.020586774F, -0.026006216F,
				-0.021351561F, -0.0097747035F, -0.0006488293F, -0.0021400824F, -0.014106182F, -0.02737502F,
				-0.03064451F, -0.01993784F, -0.0028749357F, 0.0064416258F, -0.001293564F, -0.02191192F, -0.039358977F,
				-0.03763198F, -0.014576672F, 0.013668627F, 0.022792416F, -0.0007497369F, -0.04556244F, -0.0777818F,
				-0.061082225F, 0.017794851F, 0.1354212F, 0.24075547F, 0.28291592F, 0.24075547F, 0.1354212F,
				0.017794851F, -0.061082225F, -0.0777818F, -0.04556244F, -0.0007497369F, 0.022792416F, 0.013668627F,
				-0.014576672F, -0.03763198F, -0.039358977F, -0.02191192F, -0.001293564F, 0.0064416258F, -0.0028749357F,
				-0.01993784F, -0.03064451F, -0.02737502F, -0.014106182F, -0.0021400824F, -0.0006488293F, -0.0097747035F,
				-0.021351561F, -0.026006216F, -0.020586774F, -0.010118531F, -0.0032062116F, -0.00498849F, -0.013348367F,
				-0.021112889F, -0.022082154F, -0.015870467F, -0.007820828F, -0.0043882523F };
		
		/**
		 * Package-private; building the stage here means filtering can be called straight after
		 * construction, since filterPPG would otherwise be null.
		 */
		PPGFilterFor100Hz() {
			initializeFilter();
		}
		
		@Override
		public void initializeFilter() {
			// Replaces any earlier stage object with a fresh DmcFirBaseFilter from the same table;
			// the table has 71 values mirrored around the peak 0.28291592 at index 35, so index k
			// equals index 70 - k.
			filterPPG = new DmcFirBaseFilter(mFilterCoef);			
		}
		
		@Override
		public float filtering(float fInput) {
			// Passes the sample straight to the single FIR stage; the PPG path has no notch or
			// other stage.
			return filterPPG.filtering(fInput);

		}

	}

	// ECG Filter for 500Hz
	public static class ECGFilterFor500Hz implements IFirFilter {

		// Filter class
		DmcFirBaseFilter mFilterECG = null;
		/**
		 * Both stages are package-visible and null until initializeFilter runs, which the
		 * constructor does before any filtering call can happen.
		 */
		DmcDf2SosFilter mFilterNotch = null;

		// filter coeff.
		protected final float[] mFilterCoef = { -0.00014489F, -0.00016421F, -0.00018466F, -0.00020625F, -0.00022903F,
				-0.000253F, -0.0002782F, -0.00030464F, -0.00033235F, -0.00036135F, -0.00039167F, -0.00042331F,
				-0.00045631F, -0.00049067F, -0.00052642F, -0.00056357F, -0.00060213F, -0.00064212F, -0.00068355F,
				-0.00072642F, -0.00077076F, -0.00081657F, -0.00086385F, -0.00091261F, -0.00096285F, -0.0010146F,
				-0.0010678F, -0.0011225F, -0.0011787F, -0.0012364F, -0.0012955F, -0.0013561F, -0.0014182F, -0.0014817F,
				-0.0015466F, -0.001613F, -0.0016808F, -0.00175F, -0.0018205F, -0.0018924F, -0.0019656F, -0.0020401F,
				-0.002116F, -0.002193F, -0.0022713F, -0.0023507F, -0.0024314F, -0.0025131F, -0.002596F, -0.0026798F,
				-0.0027647F, -0.0028506F, -0.0029374F, -0.0030251F, -0.0031136F, -0.0032029F, -0.0032929F, -0.0033837F,
				-0.0034751F, -0.0035671F, -0.0036596F, -0.0037526F, -0.003846F, -0.0039398F, -0.0040339F, -0.0041282F,
				-0.0042228F, -0.0043175F, -0.0044122F, -0.0045069F, -0.0046016F, -0.0046962F, -0.0047906F, -0.0048847F,
				-0.0049785F, -0.0050719F, -0.0051649F, -0.0052573F, -0.0053492F, -0.0054404F, -0.0055309F, -0.0056206F,
				-0.0057094F, -0.0057973F, -0.0058843F, -0.0059701F, -0.0060549F, -0.0061385F, -0.0062208F, -0.0063018F,
				-0.0063814F, -0.0064596F, -0.0065363F, -0.0066114F, -0.0066848F, -0.0067566F, -0.0068267F, -0.006895F,
				-0.0069614F, -0.0070258F, -0.0070884F, -0.0071489F, -0.0072073F, -0.0072637F, -0.0073178F, -0.0073698F,
				-0.0074195F, -0.007467F, -0.0075121F, -0.0075548F, -0.0075951F, -0.007633F, -0.0076684F, -0.00716118F,
				-0.0063909F, -0.0066751F, -0.0099934F, -0.0171315F, -0.0253345F, -0.0274309F, -0.0141283F, 0.0207723F,
				0.0749519F, 0.135712F, 0.183888F, 0.202257F, 0.183888F, 0.135712F, 0.0749519F, 0.0207723F, -0.0141283F,
				-0.0274309F, -0.0253345F, -0.0171315F, -0.0099934F, -0.0066751F, -0.0063909F, -0.00716118F, -0.0076684F,
				-0.007633F, -0.0075951F, -0.0075548F, -0.0075121F, -0.007467F, -0.0074195F, -0.0073698F, -0.0073178F,
				-0.0072637F, -0.0072073F, -0.0071489F, -0.0070884F, -0.0070258F, -0.0069614F, -0.006895F, -0.0068267F,
				-0.0067566F, -0.0066848F, -0.0066114F, -0.0065363F, -0.0064596F, -0.0063814F, -0.0063018F, -0.0062208F,
				-0.0061385F, -0.0060549F, -0.0059701F, -0.0058843F, -0.0057973F, -0.0057094F, -0.0056206F, -0.0055309F,
				-0.0054404F, -0.0053492F, -0.0052573F, -0.0051649F, -0.0050719F, -0.0049785F, -0.0048847F, -0.0047906F,
				-0.0046962F, -0.0046016F, -0.0045069F, -0.0044122F, -0.0043175F, -0.0042228F, -0.0041282F, -0.0040339F,
				-0.0039398F, -0.003846F, -0.0037526F, -0.0036596F, -0.0035671F, -0.0034751F, -0.0033837F, -0.0032929F,
				-0.0032029F, -0.0031136F, -0.0030251F, -0.0029374F, -0.0028506F, -0.0027647F, -0.0026798F, -0.002596F,
				-0.0025131F, -0.0024314F, -0.0023507F, -0.0022713F, -0.002193F, -0.002116F, -0.0020401F, -0.0019656F,
				-0.0018924F, -0.0018205F, -0.00175F, -0.0016808F, -0.001613F, -0.0015466F, -0.0014817F, -0.0014182F,
				-0.0013561F, -0.0012955F, -0.0012364F, -0.0011787F, -0.0011225F, -0.0010678F, -0.0010146F, -0.00096285F,
				-0.00091261F, -0.00086385F, -0.00081657F, -0.00077076F, -0.00072642F, -0.00068355F, -0.00064212F,
				-0.00060213F, -0.00056357F, -0.00052642F, -0.00049067F, -0.00045631F, -0.00042331F, -0.00039167F,
				-0.00036135F, -0.00033235F, -0.00030464F, -0.0002782F, -0.000253F, -0.00022903F, -0.00020625F,
				-0.00018466F, -0.00016421F, -0.00014489F };

		/**
		 * Package-private, so only code in this package can create one; it sets up both stages at
		 * once.
		 */
		ECGFilterFor500Hz() {
			initializeFilter();
		}
		
		@Override
		public void initializeFilter() {
			// Replaces both stages together, so a re-initialize never pairs an old notch with a
			// new FIR; this FIR table is mirrored around its peak 0.202257.
			mFilterECG = new DmcFirBaseFilter(mFilterCoef);						
			// The notch form is fixed to ECG_NOTCH60_500HZ; unlike ECGFilterFor250Hz there is no
			// overload to choose another form.
			mFilterNotch = new DmcDf2SosFilter(DmcDf2SosFilter.SosFilterForm.ECG_NOTCH60_500HZ);			
		}
		
		@Override
		public float filtering(float fInput) {
			// Order matters: the notch runs first on the raw sample and its double result is
			// narrowed to float before entering the FIR, the reverse of
			// EcgBioTelemetryFilterFor250Hz, where the FIR comes first.
			double fT=mFilterNotch.filter(fInput);
			return mFilterECG.filtering((float)fT);			
		}
	}

	// ECG Filter for 250Hz
	public static class ECGFilterFor250Hz implements IFirFilter {

		// Filter class
		DmcFirBaseFilter mFilterECG = null;		
		/**
		 * Same two-stage layout as the 500 Hz class, but with the 250 Hz notch form and its own
		 * FIR table, mirrored around the peak 0.411631.
		 */
		DmcDf2SosFilter mFilterNotch = null;
		
		// filter coeff.
		protected final float[] mFilterCoef = { -0.00010707F, -0.00012211F, -0.00013816F, -0.00015527F, -0.00017345F,
				-0.00019274F, -0.00021319F, -0.00023481F, -0.00025763F, -0.0002817F, -0.00030704F, -0.00033368F,
				-0.00036165F, -0.00039098F, -0.00042169F, -0.00045381F, -0.00048738F, -0.0005224F, -0.00055891F,
				-0.00059693F, -0.00063648F, -0.00067758F, -0.00072025F, -0.0007645F, -0.00081036F, -0.00085783F,
				-0.00090692F, -0.00095766F, -0.00101F, -0.0010641F, -0.0011198F, -0.0011772F, -0.0012362F, -0.0012969F,
				-0.0013593F, -0.0014233F, -0.001489F, -0.0015564F, -0.0016253F, -0.001696F, -0.0017682F, -0.001842F,
				-0.0019174F, -0.0019944F, -0.0020729F, -0.0021529F, -0.0022343F, -0.0023173F, -0.0024016F, -0.0024874F,
				-0.0025745F, -0.0026629F, -0.0027525F, -0.0028434F, -0.0029355F, -0.0030287F, -0.003123F, -0.0032184F,
				-0.0033147F, -0.0034119F, -0.00351F, -0.0036089F, -0.0037086F, -0.0038089F, -0.0039099F, -0.0040114F,
				-0.0041134F, -0.0042158F, -0.0043186F, -0.0044216F, -0.0045248F, -0.0046281F, -0.0047315F, -0.0048349F,
				-0.0049381F, -0.0050412F, -0.0051439F, -0.0052464F, -0.0053484F, -0.0054498F, -0.0055507F, -0.0056509F,
				-0.0057504F, -0.005849F, -0.0059466F, -0.0060433F, -0.0061389F, -0.0062332F, -0.0063264F, -0.0064182F,
				-0.0065085F, -0.0065974F, -0.0066847F, -0.0067703F, -0.0068542F, -0.0069362F, -0.0070164F, -0.0070946F,
				-0.0071708F, -0.0072449F, -0.0073168F, -0.0073864F, -0.0074538F, -0.0075188F, -0.0075813F, -0.0076414F,
				-0.0076989F, -0.0077538F, -0.007806F, -0.0078556F, -0.0079023F, -0.0079463F, -0.0079875F, -0.00809346F,
				-0.0065552F, -0.0060327F, -0.0122748F, -0.0181315F, -0.0048807F, 0.0185952F, 0.004161F, -0.0583771F,
				-0.073964F, 0.0631101F, 0.294522F, 0.411631F, 0.294522F, 0.0631101F, -0.073964F, -0.0583771F, 0.004161F,
				0.0185952F, -0.0048807F, -0.0181315F, -0.0122748F, -0.0060327F, -0.0065552F, -0.00809346F, -0.0079875F,
				-0.0079463F, -0.0079023F, -0.0078556F, -0.007806F, -0.0077538F, -0.0076989F, -0.0076414F, -0.0075813F,
				-0.0075188F, -0.0074538F, -0.0073864F, -0.0073168F, -0.0072449F, -0.0071708F, -0.0070946F, -0.0070164F,
				-0.0069362F, -0.0068542F, -0.0067703F, -0.0066847F, -0.0065974F, -0.0065085F, -0.0064182F, -0.0063264F,
				-0.0062332F, -0.0061389F, -0.0060433F, -0.0059466F, -0.005849F, -0.0057504F, -0.0056509F, -0.0055507F,
				-0.0054498F, -0.0053484F, -0.0052464F, -0.0051439F, -0.0050412F, -0.0049381F, -0.0048349F, -0.0047315F,
				-0.0046281F, -0.0045248F, -0.0044216F, -0.0043186F, -0.0042158F, -0.0041134F, -0.0040114F, -0.0039099F,
				-0.0038089F, -0.0037086F, -0.0036089F, -0.00351F, -0.0034119F, -0.0033147F, -0.0032184F, -0.003123F,
				-0.0030287F, -0.0029355F, -0.0028434F, -0.0027525F, -0.0026629F, -0.0025745F, -0.0024874F, -0.0024016F,
				-0.0023173F, -0.0022343F, -0.0021529F, -0.0020729F, -0.0019944F, -0.0019174F, -0.001842F, -0.0017682F,
				-0.001696F, -0.0016253F, -0.0015564F, -0.001489F, -0.0014233F, -0.0013593F, -0.0012969F, -0.0012362F,
				-0.0011772F, -0.0011198F, -0.0010641F, -0.00101F, -0.00095766F, -0.00090692F, -0.00085783F,
				-0.00081036F, -0.0007645F, -0.00072025F, -0.00067758F, -0.00063648F, -0.00059693F, -0.00055891F,
				-0.0005224F, -0.00048738F, -0.00045381F, -0.00042169F, -0.00039098F, -0.00036165F, -0.00033368F,
				-0.00030704F, -0.0002817F, -0.00025763F, -0.00023481F, -0.00021319F, -0.00019274F, -0.00017345F,
				-0.00015527F, -0.00013816F, -0.00012211F, -0.00010707F };
		/**
		 * Uses the no-argument initializeFilter, so every construction also writes the
		 * coefficient-sum log lines.
		 */
		ECGFilterFor250Hz() {
			initializeFilter();
		}
		
		/**
		 * Block overload that runs only the FIR stage on the whole array; the notch is not applied
		 * on this path, unlike filtering(float).
		 */
		public float[] filtering(float[] fInput) {
			return mFilterECG.filtering(fInput);
		}

		public float filtering(float fInput) {
			// Notch first, then FIR, as in the 500 Hz class; the double from the notch is cast to
			// float before the FIR stage.
			float fTmp = (float)mFilterNotch.filter(fInput);
			return mFilterECG.filtering(fTmp);
		}
		
		public void initializeFilter() {
			// Rebuilds both stages with the fixed 60 Hz notch, then logs sums of the coefficient
			// table in groups of ten.
			mFilterECG = new DmcFirBaseFilter(mFilterCoef);				
			mFilterNotch = new DmcDf2SosFilter(DmcDf2SosFilter.SosFilterForm.ECG_NOTCH60_250HZ);			
			
			//test code to print sum of filter coeffients
			double dbSum=0;
			// Sums coefficients in runs of ten: at i = 9 it logs the sum of indices 0 to 9
			// labelled 09, resets the sum to zero, then logs again at i = 19, and so on; any final
			// run shorter than ten is summed but never logged.
			for(int i=0;i<mFilterCoef.length;i++)
			{
				dbSum = dbSum + mFilterCoef[i];
				if((i+1)%10==0)
				{
					// %02d pads the index to at least two digits, so indices of 100 and above
					// print with three, and %e prints the sum in scientific notation.
					Log.d(TAG,String.format("Filtered Sum(%02d): %e",i,dbSum));
					dbSum=0;
				}
			}
		}

		/**
		 * Same as initializeFilter() but with a caller-chosen notch form, such as
		 * ECG_NOTCH50_250HZ, and without the logging; the FIR table stays the same.
		 */
		public void initializeFilter(DmcDf2SosFilter.SosFilterForm typeFilter) {
			mFilterECG = new DmcFirBaseFilter(mFilterCoef);				
			mFilterNotch = new DmcDf2SosFilter(typeFilter);			
		}
		
	}

	/**
	 * Three-stage chain: a 5-tap FIR, then the ECG_HPF_BT_250HZ second-order-section stage, then a
	 * notch that is used only if chosen at construction.
	 */
	public static class EcgBioTelemetryFilterFor250Hz implements IFirFilter 
	{
		/**
		 * Set once in the constructor; it decides both whether the notch stage is built and
		 * whether filtering calls it, so a null notch is never reached.
		 */
		private boolean mUseNotchFilter= false;
		private int mNotchFreq = -1;
		/**
		 * This default is overwritten by the constructor in both of its branches.
		 */
		DmcDf2SosFilter.SosFilterForm mNotchForm = DmcDf2SosFilter.SosFilterForm.ECG_NOTCH60_250HZ;
		/**
		 * The five taps are mirrored and sum to about 1.000003 (2 × -0.0017585 + 2 × 0.17553 +
		 * 0.65246).
		 */
		protected final float mFilterCoef[] = {-0.0017585f, 0.17553f,  0.65246f,  0.17553f, -0.0017585f};  
		DmcFirBaseFilter mFilterLpf = null;
		DmcDf2SosFilter mFilterHpf = null;
		DmcDf2SosFilter mFilterNotch = null;
	
		/**
		 * Both fields must be set before initializeFilter runs, because it reads mUseNotchFilter
		 * and mNotchForm. An nNotchFreq of exactly 50 selects the 50 Hz notch; any other value,
		 * including 60, 0 or a negative number, selects the 60 Hz form.
		 */
		public EcgBioTelemetryFilterFor250Hz(boolean bUseNotchFilter, int nNotchFreq) {
			mUseNotchFilter = bUseNotchFilter;
			if(nNotchFreq == 50) {
				mNotchForm = DmcDf2SosFilter.SosFilterForm.ECG_NOTCH50_250HZ;
			} else {
				mNotchForm = DmcDf2SosFilter.SosFilterForm.ECG_NOTCH60_250HZ;
			}
			initializeFilter();
		}

		@Override
		public void initializeFilter() {
			mFilterLpf = new DmcFirBaseFilter(mFilterCoef);					
			mFilterHpf = new DmcDf2SosFilter(DmcDf2SosFilter.SosFilterForm.ECG_HPF_BT_250HZ);
			
			// With the flag off, mFilterNotch is left null.
			if(mUseNotchFilter) {
				mFilterNotch = new DmcDf2SosFilter(mNotchForm);
			}
		}

		@Override
		public float filtering(float fInput) {
			// The FIR runs first on the raw sample, then the high-pass stage on its float output,
			// then the notch if enabled; the value stays double until the final cast.
			float fTmp = mFilterLpf.filtering(fInput);
			double dbTmp = mFilterHpf.filter(fTmp);
			if(mUseNotchFilter) {
				dbTmp = mFilterNotch.filter(dbTmp);
			}
			return (float)dbTmp;
		}		
		
	}



}
