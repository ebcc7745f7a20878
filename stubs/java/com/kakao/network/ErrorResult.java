// Stand-in for the Kakao SDK's ErrorResult; the stand-in's calls never fail, so none is made.
package com.kakao.network;

public class ErrorResult {
}
