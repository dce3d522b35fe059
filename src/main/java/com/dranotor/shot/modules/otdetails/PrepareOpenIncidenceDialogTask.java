/*
 * Fetches the incidence causes for an OT type from the getIncidenceCauses SOAP operation and uses
 * them to fill and show an IncidenceDialog. doInOnBackground builds the request with createRequest
 * and createEnvelope, sends it and keeps the reply in mResponse for processing in onPostExecute.
 * doInProcessCorrectResponse turns each cause into a WiskiIncidenceCause and puts the list into
 * the dialog's spinner. It then wires the accept button and only then shows the dialog. If the
 * call fails, this code never shows the dialog, and the base class shows a connection error
 * instead.
 */
package com.dranotor.shot.modules.otdetails;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dranotor.shot.dialogs.IncidenceDialog;
import com.dranotor.shot.model.WiskiIncidenceCause;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.ws.getincidencecauses.GetIncidenceCausesRequest;
import com.dranotor.shot.ws.getincidencecauses.GetIncidenceCausesResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shotd.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class PrepareOpenIncidenceDialogTask extends ShotWSAsyncTaskProgressDialog {
	private static final String TAG = PrepareOpenIncidenceDialogTask.class
			.getSimpleName();
	private final String otType;
	private final IncidenceDialog incidenceDialog;

	public PrepareOpenIncidenceDialogTask(Context context, String otType, IncidenceDialog incidenceDialog) {
		super(context, context.getString(R.string.getting_incidence_causes));
		this.otType = otType;
		this.incidenceDialog = incidenceDialog;
	}

	@Override
	protected void doInOnPreExecute() {
		//nothing
	}

	@Override
	protected Boolean doInOnBackground(Void... params) throws IOException, XmlPullParserException {

		SoapObject mSoap = createRequest();
		GetIncidenceCausesResponse getIncidenceCausesResponse = new GetIncidenceCausesResponse();
		SoapSerializationEnvelope envelope = createEnvelope(mSoap, getIncidenceCausesResponse);

		
        // The connection timeout is WS_CONNECTION_TIMEOUT times the inherited retry counter, which
        // the base class raises by one after each exception.
        Log.i(TAG, "getIncidenceCauses (try " + retry + ")");
        //ssl socket connection
        String myURL = "https://ws.service.example/wiskiws/services/WiskiWS?wsdl";
        HTTPTransportSeWithGzipEncoding ht = new HTTPTransportSeWithGzipEncoding(myURL, ShotWSValues.WS_CONNECTION_TIMEOUT * retry);
        ht.debug = true;
      //optimizar la cancelacion (comprobar si ha sido cancelado)
        cancelled = isCancelled();
        // si no se ha cancelado antes de hacer la peticion
        if (!cancelled) {
            // Cancellation is checked before and after this blocking call; a cancel during the
            // call still makes the method return false, so the reply is not used.
            ht.call("http://ws.wiski.dranotor.com/getIncidenceCauses", envelope);
            // obtener respuesta del servidor
            mResponse = (SoapObject) envelope.getResponse();
            //optimizar la cancelacion (comprobar si ha sido cancelado)
            cancelled = isCancelled();
            // si no se ha cancelado ok
            if (!cancelled)
                return true;
        }
        return false;
	}

	/**
	 * The request carries only the session token and the OT type given to the constructor.
	 */
	private SoapObject createRequest() {
		SoapObject mSoap = new SoapObject("http://ws.wiski.dranotor.com",
				"getIncidenceCauses");
		GetIncidenceCausesRequest getIncidenceCauses = new GetIncidenceCausesRequest();
		getIncidenceCauses.setSessionToken(MemoryInfo.getSessionToken());
		getIncidenceCauses.setOtType(otType);

		PropertyInfo pi = new PropertyInfo();
		pi.setNamespace("http://requests.ws.wiski.dranotor.com/xsd");
		pi.setName("request");
		pi.setValue(getIncidenceCauses);
		pi.setType(getIncidenceCauses.getClass());
		mSoap.addProperty(pi);
		return mSoap;
	}

	/**
	 * Only the request and response types are mapped; unlike the two open tasks, no location
	 * mapping or MarshallDouble is registered, because this request has no location.
	 */
	private SoapSerializationEnvelope createEnvelope(SoapObject mSoap,
			GetIncidenceCausesResponse getOtIncidenceResponse) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// set output soap object
		envelope.setOutputSoapObject(mSoap);

		// Add serialization mappings

		// GetIncidenceCausesRequest
		envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd",
				"GetIncidenceCausesRequest", mSoap.getProperty(0).getClass());

		// GetIncidenceCausesResponse
		envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd",
				"GetIncidenceCausesResponse",
				getOtIncidenceResponse.getClass());

		return envelope;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void doInProcessCorrectResponse(SoapObject resSoap) {
		List<WiskiIncidenceCause> wIncidenceCauses = new ArrayList<WiskiIncidenceCause>();
		// Properties 0 and 1 of the reply are skipped, and every later property is cast to
		// SoapObject and read as one cause. A reply with 5 properties therefore gives 3 causes,
		// and one with 2 or fewer gives an empty list.
		for (int i = 2; i < resSoap.getPropertyCount(); i++) {

			// m_Response.getProperty(2) until getProperty(count)
			SoapObject wiskiIncidenceCauseAsSoapObj = (SoapObject) resSoap.getProperty(i);

			// Create WiskiIncidenceCause
			WiskiIncidenceCause wiskiIncidenceCause = new WiskiIncidenceCause();
			// Only simple child values are copied onto the cause, by property name; any nested
			// SoapObject child is dropped.
			for (int j = 0; j < wiskiIncidenceCauseAsSoapObj.getPropertyCount(); j++) {

				PropertyInfo info = new PropertyInfo();
				wiskiIncidenceCauseAsSoapObj.getPropertyInfo(j, info);
				if (!(info.getValue() instanceof SoapObject)) {
					wiskiIncidenceCause.setProperty(info.getName(), info.getValue());

				}
			}
			wIncidenceCauses.add(wiskiIncidenceCause);
		}
		// ArrayAdapter shows each cause by its toString, and the accept handler below sends that
		// same text as the chosen cause.
		ArrayAdapter<WiskiIncidenceCause> incidenceCausesSpinnerAdapter = new ArrayAdapter<WiskiIncidenceCause>(
				ctx, R.layout.spinner_item, wIncidenceCauses);
		incidenceCausesSpinnerAdapter
				.setDropDownViewResource(R.layout.spinner_dropdown_item);
		incidenceDialog.spIncidenceCauses.setAdapter(
				incidenceCausesSpinnerAdapter);
		
		// This listener replaces any click listener already set on the accept button. It copies
		// the typed text and the selected cause into the dialog before calling onAcceptClick.
		incidenceDialog.acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no causes the spinner has no selection, and no incidence is opened without one.
				if (incidenceDialog.getSpIncidenceCauses().getSelectedItem() == null) {
					return;
				}
				incidenceDialog.setIncidenceText(incidenceDialog.getInputText().getText().toString());
				incidenceDialog.setIncidenceCause(incidenceDialog.getSpIncidenceCauses().getSelectedItem().toString());
				incidenceDialog.onAcceptClick();
			}
		});
		
		//Now the spinner is populated we can show the dialog
		incidenceDialog.show();
	}

}
