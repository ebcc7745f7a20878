/*
 * Checks whether a package is installed by asking the package manager for its info;
 * NameNotFoundException means it is not installed.
 */
package kr.co.dratelix.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageState {

	private Context m_Context;

	public PackageState(Context context) {
		m_Context = context;
	}

	// 패키지 설치 여부
	public boolean getPackageDownloadInstallState(String strPackageName) {
		try {
			m_Context.getPackageManager().getPackageInfo(strPackageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
