package ixnodex.xml;

import android.content.Context;

import java.util.ArrayList;

/** 
 * XML 파싱 후 리스트로 결과를 반환하기 위해 ArrayList에 결과를 추가할 때 각각의 핸들러에서 해야하는 문제에 대한 추상화 인터페이스 역할 
 * XML을 파싱하자 시 단계별로 리스트에 추가해야할 부분에 대한 처리가 다르다. 
 */ 
public interface ItemSetter {
    
    /** 
     * 지정된 컨텍스트를 설정 
     * @param context 파서를 사용하는 액티비티의 컨텍스트 
     */ 
    public void setContext(Context context); 

    /** 
     * XML 핸들러 결과를 Base Type인 ArrayList로 received 
     * @return 리스트 객체를 포함하는 ArrayList  
     */ 
    public ArrayList<?> getPaserResult();
}
