package com.dalrodex.aspect;

import com.dalrodex.playscapeapp.DalrodexConfig;
import com.dalrodex.playscapeapp.DalrodexStartup;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Guards public SDK entry points so that calls throw unless the Dalrodex SDK reports itself
 * initialized.
 */
@Aspect
public class DalrodexAspect {

	private static final String DALRODEX_SDK_INIT_ERROR = "/ \n ************************************************\n\n"
														+ "\t Dalrodex SDK wasn't initialized. \n"
														+ " ************************************************\n\n";

	/**
	 * Marks an SDK entry point that needs the Dalrodex SDK to be available.
	 */
	public @interface DalrodexSDKIsAvailable {
	}
	
	/**
	 * Runs in place of showCatalog. It throws when Exchange is disabled in DalrodexConfig, and
	 * otherwise checks initialization before proceeding.
	 */
	@Around(value = "execution(void com.dalrodex.api.exchange.ExchangeManager.showCatalog())", argNames="pjp")
	public void adviceOnShowCatalog(ProceedingJoinPoint pjp) throws Throwable {
        if (DalrodexConfig.getInstance().getDalrodexExchangeEnabled() == true) {
            checkDalrodexSDK();
            pjp.proceed();
        } else {
            throw new RuntimeException("Dalrodex Exchange was excluded from build.");
        }
    }

	/**
	 * Every void method of ExternalAdsMethods, including the interstitial display call, fails fast
	 * when the SDK is not initialized.
	 */
	@Around(value = "execution(void com.dalrodex.ads.ExternalAdsMethods.*(..))", argNames="pjp")
	public void adviceOnExternalAdsMethods(ProceedingJoinPoint pjp) throws Throwable {
		checkDalrodexSDK();
		pjp.proceed();
	}

	private void checkDalrodexSDK() {
		if (DalrodexStartup.getInstance().isDalrodexInitialized() == false) {
			throw new RuntimeException(DALRODEX_SDK_INIT_ERROR);
		}
	}
}
